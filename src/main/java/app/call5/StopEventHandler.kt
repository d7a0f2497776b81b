/*
 * On EventStop, resets the state machine and then sends a stop message to the bound session. This
 * happens only when the event names no user, the current user or the peer user; a stop naming
 * anyone else is ignored.
 */
package app.call5

import app.analytics.AutoTagLogger
import app.model2.UserEntry

class StopEventHandler(private val controller: VideoCallController, private val session: UserEntry) : (CallEvent.EventStop) -> Unit {
    override fun invoke(event: CallEvent.EventStop) {
      AutoTagLogger.debug(SsStopLabel)
      val user = event.session
      if (user == null || user == controller.currentUser
              || event.session == controller.peerUser) {
        controller.stateMachine.resetState()
        VideoCallController.getCallRepository(controller)?.sendMessage(session,
            "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
      }
    }
}
