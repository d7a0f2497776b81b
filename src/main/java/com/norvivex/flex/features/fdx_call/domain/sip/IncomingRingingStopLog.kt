/*
 * Builds log text on demand for a stop event during ringing, with the stop's user id (possibly
 * null) and the caller's id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingStopLog(
  private val stop: CalroVelStateMachine.EventStop,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {

  override fun invoke(): String {
    return "IR eventStop user=" + stop.user?.userId + " caller=" + ringing.caller.userId
  }
}
