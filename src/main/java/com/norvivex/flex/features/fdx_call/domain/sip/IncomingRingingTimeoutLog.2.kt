package com.norvivex.flex.features.fdx_call.domain.sip

/**
 * Lazy log message naming the caller whose ringing timed out.
 */
internal class IncomingRingingTimeoutLog(
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : () -> String {
    override fun invoke() = "IR EventAccept canceled by timeout callerId=${ringing.caller.userId}"
}
