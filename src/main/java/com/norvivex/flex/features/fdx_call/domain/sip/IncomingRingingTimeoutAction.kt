/*
 * Runs as the ping-wait timeout action: it logs the caller's id and then cancels the incoming
 * ringing for that caller through the ping-timeout path.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingTimeoutAction(
  private val impl: CalroVelStateMachineImpl,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> Unit {

  override fun invoke() {
    impl.logWithCurrentUser(
      message = IncomingRingingTimeoutLog(ringing),
    )

    ringing.cancelIncomingRingingByPingTimeout(
      user = ringing.caller,
    )
  }
}
