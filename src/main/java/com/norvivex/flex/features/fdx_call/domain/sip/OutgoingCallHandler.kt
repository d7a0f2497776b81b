/*
 * Starts an outgoing call by logging the event with the current user, then moving the SIP manager
 * into an outgoing session for all receivers.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CalroVelStateMachine.EventOutgoingCall) -> Unit {

  override fun invoke(call: CalroVelStateMachine.EventOutgoingCall) {
    impl.logWithCurrentUser(
      message = OutgoingCallInitLog(call),
    )

    impl.sipManager.setState(
      impl.SessionOutgoingCall(receivers = call.users, direct = call.direct),
    )
  }
}
