package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingSetHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : () -> Unit {
    /**
     * Shows the caller before stopping its ringing, in that order.
     */
    override fun invoke() {
        impl.log(CallerIdLog(ringing))
        impl.handler.showCaller(ringing.caller)
        impl.handler.stopRinging(ringing.caller)
    }
}
