package com.norvivex.flex.features.ptv_call.domain.sip

internal class HideIncomingCallHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventIncomingCall) -> Unit {
    /**
     * Hides only the incoming call of the event's user.
     */
    override fun invoke(event: EllaVelStateMachine.EventIncomingCall) {
        // Busy in this call: the other PTV caller is told to stop.
        impl.handler.removeUser(event.user)
    }
}
