/*
 * Builds log text on demand with the outgoing call's user list and direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallInitLog(
  private val call: CalroVelStateMachine.EventOutgoingCall,
) : () -> String {

  override fun invoke(): String {
    return "init OC users=" + call.users + " direct=" + call.direct
  }
}
