/*
 * Builds log text on demand for an incoming-call event during ringing, naming the new user's id
 * and the ringing caller's id.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingCallLog(
  private val call: CalroVelStateMachine.EventIncomingCall,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {

  override fun invoke(): String {
    return "IR eventIncomingCall user=" + call.user.userId + " caller=" + ringing.caller.userId
  }
}
