/*
 * Handles a received PTT-on event by logging it and marking the event's user as speaking in the
 * SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedPttOn(
    impl: EllaVelStateMachineImpl
) : (EllaVelStateMachine.EventRecvPttOn) -> Unit {
    private val impl = impl

    override fun invoke(event: EllaVelStateMachine.EventRecvPttOn) {
        impl.log(SessionStartedPttOnLog)
        impl.sipListener.setUserSpeaking(event.user, true)
    }
}
