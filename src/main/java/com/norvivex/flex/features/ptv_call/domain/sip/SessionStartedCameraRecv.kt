/*
 * Handles a received camera event in a started session by logging it and then passing the event's
 * user and on/off flag to the SIP listener.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedCameraRecv(
    impl: EllaVelStateMachineImpl
) : (EllaVelStateMachine.EventRecvCamera) -> Unit {
    private val impl = impl

    override fun invoke(event: EllaVelStateMachine.EventRecvCamera) {
        impl.log(SessionStartedCameraRecvLog)
        // The listener is told whether this one user's video is enabled, so the flag is applied
        // per user.
        impl.sipListener.setUserVideoEnabled(event.user, event.isOn)
    }
}
