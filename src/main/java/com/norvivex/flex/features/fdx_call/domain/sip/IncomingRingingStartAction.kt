/*
 * Runs when incoming ringing starts: it logs, rings the caller, then either receives the call at
 * once or alerts the listener and waits for pings.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import java.util.concurrent.TimeUnit

internal class IncomingRingingStartAction(
  private val impl: CalroVelStateMachineImpl,
  private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging,
) : () -> Unit {

  override fun invoke() {
    impl.logWithCurrentUser(
      message = IncomingRingingSetLog(ringing),
    )

    // Direct calls go straight to receiveCall, with no listener alert and no ping wait.
    if (ringing.direct) {
      impl.handler.ringUser(
        user = ringing.caller,
      )

      impl.handler.receiveCall(
        user = ringing.caller,
      )

    } else {
      impl.handler.ringUser(
        user = ringing.caller,
      )

      // The skip flag suppresses only the listener alert; the ping wait still runs.
      if (!ringing.skip) {
        impl.sipListener.incomingCall(
          user = ringing.caller,
        )
      }

      // Arms a 5-second wait for EventPing, with separate actions for a ping and a timeout.
      ringing.timeout(
        time = 5L,
        timeUnit = TimeUnit.SECONDS,
        event = CalroVelStateMachine.EventPing::class,
        action = IncomingRingingPingHandler(
          impl = impl,
          ringing = ringing,
        ),
        timeoutAction = IncomingRingingTimeoutAction(
          impl = impl,
          ringing = ringing,
        ),
      )
    }
  }
}
