package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingSetHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : () -> Unit {
    /**
     * Shows the incoming call, then sends the caller the ringing signal that ends its wait for
     * ringing, in that order.
     */
    override fun invoke() {
        impl.log(CallerIdLog(ringing))
        impl.sipListener.incomingCall(ringing.caller)
        impl.handler.ringUser(ringing.caller)
    }
}
