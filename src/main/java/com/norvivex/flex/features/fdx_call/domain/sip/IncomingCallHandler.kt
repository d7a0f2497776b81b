/*
 * Starts an incoming call by logging the event with the current user, then moving the SIP manager
 * into an incoming-ringing session for the caller.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingCallHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CalroVelStateMachine.EventIncomingCall) -> Unit {

  override fun invoke(call: CalroVelStateMachine.EventIncomingCall) {
    impl.logWithCurrentUser(
      message = IncomingCallInitLog(call),
    )

    impl.sipManager.setState(
      impl.SessionIncomingRinging(caller = call.user, direct = call.direct),
    )
  }
}
