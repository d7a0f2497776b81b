/*
 * Logs the init onSet label, then calls reset on the controller's callbacks.
 */
package app.call5

import app.analytics.AutoTagLogger

class ResetCallAction(private val controller: VideoCallController) : () -> Unit {
  override fun invoke() {
    AutoTagLogger.debug(InitOnSetLabel)
    controller.callbacks.reset()
  }
}
