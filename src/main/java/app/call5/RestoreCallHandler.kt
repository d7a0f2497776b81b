/*
 * On RestoreCall, logs the restore label and reports the levels again: the local level is "null"
 * without a current user, and the peer level comes from the bound session.
 */
package app.call5

import app.analytics.AutoTagLogger
import app.model2.UserEntry

class RestoreCallHandler(private val controller: VideoCallController, private val session: UserEntry) : (CallEvent.RestoreCall) -> Unit {
  override fun invoke(event: CallEvent.RestoreCall) {
    AutoTagLogger.debug(RestoreCallLabel)
    controller.callbacks.reportUserEvent(controller.currentUser?.level.toString(),
        session.level)
  }
}
