package com.norvivex.flex.features.fdx_call.domain.sip

import app.analytics.AutoTagLogger

/**
 * Runs on each ping received while the non-direct incoming ringing timeout is pending.
 */
internal class IncomingRingingPingHandler(
  private val impl: CalroVelStateMachineImpl,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : (CalroVelStateMachine.EventPing) -> Unit {

  override fun invoke(event: CalroVelStateMachine.EventPing) {
    AutoTagLogger.verbose(
      message = PingOkLog,
    )

    // Pongs back to the caller only, by userId, so it knows this side is still ringing
    // (requestChannelState sends the pong signal).
    impl.handler.signaler.requestChannelState(ringing.caller.userId)
  }
}
