/*
 * Builds log text on demand with the ringing event's user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class RingingInitLog(
  private val ringing: CalroVelStateMachine.EventRinging,
) : () -> String {

  override fun invoke(): String {
    return "init R user=" + ringing.user
  }
}
