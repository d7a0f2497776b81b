package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallSetHandler(
    private val impl: CalroVelStateMachineImpl,
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
    /**
     * Runs when the outgoing call state is set; the listener is told before the UI is shown.
     */
    override fun invoke() {
        impl.logWithCurrentUser(OutgoingCallDirectLog(call))
        if(call.direct) {
            impl.sipListener.onOutgoingCall(call.receivers, call.direct)
            impl.handler.showOutgoing(call.receivers, isDirectCall = true)
        } else {
            impl.logWithCurrentUser(OutgoingCallReceiversLog(call))
            impl.sipListener.onOutgoingCall(call.receivers, call.direct)
            impl.handler.showOutgoing(call.receivers, isDirectCall = false)
        }
    }
}
