/*
 * Handles a remote user's mic change in a started session by logging it and passing the user and
 * the on/off flag to the SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedRecvMicHandler(
    private val impl: EllaVelStateMachineImpl
) : (EllaVelStateMachine.EventRecvMic) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventRecvMic) {
        impl.log(SessionStartedRecvMicLog)
        impl.sipListener.setUserMicEnabled(event.user, event.isOn)
    }
}
