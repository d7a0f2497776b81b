/*
 * Builds the log text on demand, with the incoming call's user and its direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingCallInitLog(
  private val call: CalroVelStateMachine.EventIncomingCall,
) : () -> String {

  override fun invoke(): String {
    return "init IC user=" + call.user + " direct=" + call.direct
  }
}
