/*
 * Handles a GSM call that arrives during incoming ringing. It logs the event and cancels the
 * ringing for the caller, because a call of higher priority outranks it.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingGsmHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : (CalroVelStateMachine.EventGsmCall) -> Unit {
    override fun invoke(event: CalroVelStateMachine.EventGsmCall) {
        impl.logWithCurrentUser(IncomingRingingGsmLog)
        ringing.cancelIncomingRingingByHigherPriorityCall(ringing.caller)
    }
}
