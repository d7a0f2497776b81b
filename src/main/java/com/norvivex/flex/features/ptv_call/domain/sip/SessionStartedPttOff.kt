/*
 * Handles a received PTT-off event by logging it and marking the event's user as no longer
 * speaking in the SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedPttOff(
    impl: EllaVelStateMachineImpl
) : (EllaVelStateMachine.EventRecvPttOff) -> Unit {
    private val impl = impl

    override fun invoke(event: EllaVelStateMachine.EventRecvPttOff) {
        impl.log(SessionStartedPttOffLog)
        impl.sipListener.setUserSpeaking(event.user, false)
    }
}
