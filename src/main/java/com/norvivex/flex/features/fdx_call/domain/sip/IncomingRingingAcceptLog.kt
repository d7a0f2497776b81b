/*
 * Builds log text on demand for an accept event during incoming ringing, with the accepting user
 * and the ringing session's caller and flags.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingAcceptLog(
  private val accept: CalroVelStateMachine.EventAccept,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {

  override fun invoke(): String {
    // The accepting user may be null, and then prints as null.
    return "IR EventAccept user=" +
        accept.user?.userId +
        " caller=" +
        ringing.caller.userId +
        " isAccepted=" +
        ringing.isCallAccepted +
        " isChannelPrepared=" +
        ringing.isChannelPrepared
  }
}
