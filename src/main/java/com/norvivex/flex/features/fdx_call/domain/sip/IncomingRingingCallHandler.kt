/*
 * Handles a new incoming-call event while a caller is already ringing: it logs both users,
 * notifies the new user with cancelFdx set, then resets the listener.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingCallHandler(
  private val impl: CalroVelStateMachineImpl,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : (CalroVelStateMachine.EventIncomingCall) -> Unit {

  override fun invoke(event: CalroVelStateMachine.EventIncomingCall) {
    impl.logWithCurrentUser(
      message = IncomingRingingCallLog(
        call = event,
        ringing = ringing,
      ),
    )

    impl.handler.notifyUser(
      user = event.user,
      cancelFdx = true,
    )

    impl.listener.reset()
  }
}
