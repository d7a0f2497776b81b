package com.norvivex.flex.features.fdx_call.domain.sip

/**
 * Lazy log line for a ringing cancelled because no ping arrived within the timeout.
 */
internal class IncomingRingingTimeoutLog(
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {

  override fun invoke(): String {
    return "IR EventPing canceled by timeout callerId=" + ringing.caller.userId
  }
}

/**
 * Lazy log message naming the caller whose ringing timed out waiting for the accept.
 */
internal class IncomingRingingAcceptTimeoutLog(
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : () -> String {
    override fun invoke() = "IR EventAccept canceled by timeout callerId=${ringing.caller.userId}"
}
