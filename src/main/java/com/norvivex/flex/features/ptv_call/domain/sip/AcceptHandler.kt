package com.norvivex.flex.features.ptv_call.domain.sip

internal class AcceptHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : (EllaVelStateMachine.EventAccept) -> Unit {
    /**
     * An accept for another user is only logged, and ringing continues.
     */
    override fun invoke(event: EllaVelStateMachine.EventAccept) {
        impl.log(AcceptLog(event, ringing))
        // An event without a user counts as coming from the caller
        if ((event.user ?: ringing.caller) == ringing.caller) {
            impl.handler.receiveCall(ringing.caller)
        }
    }
}
