/*
 * Rejects the session carried by an outgoing-ringing call event through the state machine's
 * handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.call5.CallEvent

internal class BaseSessionRejectHandler(
  private val impl: CalroVelStateMachineImpl,
) : (CallEvent.OutgoingRinging) -> Unit {

  override fun invoke(event: CallEvent.OutgoingRinging) {
    impl.handler.rejectCall(event.session)
  }
}
