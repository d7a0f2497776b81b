/*
 * On Hangup, logs the init ER label, then sends a stop message with an empty payload to the
 * event's session.
 */
package app.call5

import app.analytics.AutoTagLogger

class HangupHandler(private val controller: VideoCallController) : (CallEvent.Hangup) -> Unit {
    override fun invoke(event: CallEvent.Hangup) {
      AutoTagLogger.debug(InitErLabel)
      VideoCallController.getCallRepository(controller)?.sendMessage(event.session,
          "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
    }
}
