/*
 * Handles a stop-ringing event by logging it; outgoing calls also stop that user's ringing,
 * register a missed call for them and drop them from the active users.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopRingingHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : (CalroVelStateMachine.EventStopRinging) -> Unit {

    override fun invoke(it: CalroVelStateMachine.EventStopRinging) {
        impl.logWithCurrentUser(SessionStartedStopRingingLog(it))
        if (isOutgoing) {
            impl.sipListener.stopUserRinging(it.user)
            impl.registerMissedCall(impl.sipListener, it.user)
            started.activeUsers.remove(it.user)
        }
    }
}
