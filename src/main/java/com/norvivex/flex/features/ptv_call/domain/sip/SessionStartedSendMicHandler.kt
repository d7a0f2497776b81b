/*
 * Sends the local mic state in a started session to every other user in the call, logging the
 * event first.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedSendMicHandler(
    private val impl: EllaVelStateMachineImpl,
    private val users: List<UserEntry>
) : (EllaVelStateMachine.EventSendMic) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventSendMic) {
        impl.log(SessionStartedSendMicLog)

        // The current user is skipped by equality. For example, with users [A, B, C] where B is
        // current, only A and C get a signal. An empty list sends nothing.
        users.filter { it != (impl.currentUser) }.forEach { user ->
            // unlinkChannel and removeChannel send the mic-on and mic-off signals.
            if (event.isOn) {
                impl.handler.signaler.unlinkChannel(user.userId)
            } else {
                impl.handler.signaler.removeChannel(user.userId)
            }
        }
    }
}
