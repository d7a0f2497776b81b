/*
 * Handles a ringing event by logging it, then cancelling the call for the event's user through the
 * handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class RingingHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CalroVelStateMachine.EventRinging) -> Unit {

  override fun invoke(ringing: CalroVelStateMachine.EventRinging) {
    impl.logWithCurrentUser(
      message = RingingInitLog(ringing),
    )

    impl.handler.cancelCall(ringing.user)
  }
}
