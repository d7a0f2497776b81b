package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventRinging) -> Unit {
    /**
     * Logs, then cancels the call for the ringing user, since no session is open to take it.
     */
    override fun invoke(event: EllaVelStateMachine.EventRinging) {
        impl.log(RingingLog(event))
        impl.handler.cancelCall(event.user)
    }
}
