/*
 * Handles a stop event during incoming ringing by logging it and cancelling the ringing for the
 * caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingStopHandler(
  private val impl: CalroVelStateMachineImpl,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : (CalroVelStateMachine.EventStop) -> Unit {

  override fun invoke(it: CalroVelStateMachine.EventStop) {
    impl.logWithCurrentUser(
      message = IncomingRingingStopLog(
        stop = it,
        ringing = ringing,
      ),
    )

    // A null user stops any ringing, and a stop for a different user is ignored.
    val condition = it.user == null || it.user == ringing.caller
    if (condition) {
      ringing.cancelIncomingRinging(
        user = ringing.caller,
      )
    }
  }
}
