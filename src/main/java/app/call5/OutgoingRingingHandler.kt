package app.call5

import app.analytics.AutoTagLogger

/**
 * Tells the calling peer its call rings here, then moves to the incoming-call state.
 */
class OutgoingRingingHandler(private val controller: VideoCallController) : (CallEvent.Ringing) -> Unit {
  override fun invoke(event: CallEvent.Ringing) {
    AutoTagLogger.debug(InitEicLabel)
    // Skipped silently when no call repository is available; the state still advances.
    VideoCallController.getCallRepository(controller)?.sendMessage(event.session,
            "VIDEO_NORVIVEX__OUTGOING_RINGING", ByteArray(0))
    val owner = controller
    owner.stateMachine.setState(owner.IncomingCallState(event.session))
  }
}
