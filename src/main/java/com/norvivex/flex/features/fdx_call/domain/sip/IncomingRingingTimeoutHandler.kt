/*
 * Runs when incoming ringing times out. It logs the timeout and cancels the ringing for the caller
 * through the ringing session itself.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingTimeoutHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : () -> Unit {
    override fun invoke() {
        impl.logWithCurrentUser(IncomingRingingAcceptTimeoutLog(ringing))
        ringing.cancelIncomingRingingByTimeout(ringing.caller)
    }
}
