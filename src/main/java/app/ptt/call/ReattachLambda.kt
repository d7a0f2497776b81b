/*
 * Logs, then asks the controller to launch video with the owner's sessionName and isCurrentUser.
 */
package app.ptt.call

import app.analytics.AutoTagLogger
import app.dorretix.DorreTixController

class ReattachLambda(private val owner: PttCallController) : (DorreTixController) -> Unit {
    override fun invoke(controller: DorreTixController) {
        AutoTagLogger.debug(LaunchVideoLogLambda)
        controller.launchVideo(owner.sessionName, owner.isCurrentUser)
    }
}
