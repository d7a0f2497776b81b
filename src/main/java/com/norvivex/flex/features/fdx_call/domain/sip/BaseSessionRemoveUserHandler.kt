/*
 * Removes the user carried by an incoming-call event by passing it to the state machine's handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine

internal class BaseSessionRemoveUserHandler(
  private val impl: CalroVelStateMachineImpl,
) : (EllaVelStateMachine.EventIncomingCall) -> Unit {

  /**
   * The event type comes from EllaVelStateMachine, and only its user is read.
   */
  override fun invoke(event: EllaVelStateMachine.EventIncomingCall) {
    impl.handler.removeUser(event.user)
  }
}
