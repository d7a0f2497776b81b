package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventRinging) -> Unit {
    /**
     * Logs, then notifies the handler that this user is ringing.
     */
    override fun invoke(event: EllaVelStateMachine.EventRinging) {
        impl.log(RingingLog(event))
        impl.handler.onRinging(event.user)
    }
}
