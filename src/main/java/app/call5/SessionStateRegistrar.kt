/*
 * Configures a TimedStateMachine state so that the controller's callbacks are reset through onSet.
 * The state answers Ringing, IncomingCall and Hangup with handlers bound to the same controller.
 */
package app.call5

import app.state.timed.TimedStateMachine

internal class SessionStateRegistrar
(private val controller: VideoCallController) : (TimedStateMachine) -> Unit {
  override fun invoke(sessionState: TimedStateMachine) {
    sessionState.onSet(ResetCallAction(controller))
    sessionState.event(CallEvent.Ringing::class, OutgoingRingingHandler(controller))
    sessionState.event(CallEvent.IncomingCall::class, IncomingCallHandler(controller))
    sessionState.event(CallEvent.Hangup::class, (HangupHandler(controller)))
  }
}
