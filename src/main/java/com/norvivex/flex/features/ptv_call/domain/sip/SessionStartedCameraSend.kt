/*
 * Handles the local user's camera toggle in a started session by logging it and then sending one
 * signal to every other user in the list given at construction.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedCameraSend(
    impl: EllaVelStateMachineImpl,
    users: List<UserEntry>
) : (EllaVelStateMachine.EventSendCamera) -> Unit {
    private val impl = impl
    private val users = users

    override fun invoke(event: EllaVelStateMachine.EventSendCamera) {
        impl.log(SessionStartedCameraSendLog)
        // The current user is filtered out, so no signal goes to oneself; an empty list, or one
        // holding only the current user, sends nothing.
        users
            .filter { it != impl.currentUser }
            .forEach {
                // joinChannel and unmuteUser send the camera-on and camera-off signals.
                if (event.isOn) {
                    impl.handler.signaler.joinChannel(it.userId)
                } else {
                    impl.handler.signaler.unmuteUser(it.userId)
                }
            }
    }
}
