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
