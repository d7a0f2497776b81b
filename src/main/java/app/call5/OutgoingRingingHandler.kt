package app.call5

import app.analytics.AutoTagLogger

/**
 * Tells the peer it is ringing, then moves to the channel-prepared state.
 */
class OutgoingRingingHandler(private val controller: VideoCallController) : (CallEvent.OutgoingRinging) -> Unit {
  override fun invoke(event: CallEvent.OutgoingRinging) {
    AutoTagLogger.debug(InitEicLabel)
    // Skipped silently when no call repository is available; the state still advances.
    VideoCallController.getCallRepository(controller)?.sendMessage(event.session,
            "VIDEO_NORVIVEX__OUTGOING_RINGING", ByteArray(0))
    val owner = controller
    owner.stateMachine.post(owner.ChannelPreparedState(event.session))
  }
}
