/*
 * Builds log text on demand when incoming ringing is set, with the caller's id and direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingSetLog(
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {

  override fun invoke(): String {
    return "IR onSet callerId=" + ringing.caller.userId + " direct=" + ringing.direct
  }
}
