package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingSetHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : () -> Unit {
    /**
     * Shows the incoming call, then sends the caller the ringing signal that ends its wait for
     * ringing and the call's start (stopRinging, as in [AcceptHandler]): a
     * push-to-video call is taken at once, as a direct full-duplex call is.
     */
    override fun invoke() {
        impl.log(CallerIdLog(ringing))
        impl.sipListener.incomingCall(ringing.caller)
        impl.handler.ringUser(ringing.caller)
        impl.handler.receiveCall(ringing.caller)
    }
}
