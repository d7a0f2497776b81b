/*
 * Accepts an incoming call by passing the event's user to the state machine's handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class BaseSessionIncomingCallHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CalroVelStateMachine.EventIncomingCall) -> Unit {

  override fun invoke(event: CalroVelStateMachine.EventIncomingCall) {
    impl.handler.acceptCall(event.user)
  }
}
