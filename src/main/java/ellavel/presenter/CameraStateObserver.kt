/*
 * Logs each user/camera-on pair and republishes it on the presenter's cameraStateLive;
 * EllaVelPresenter subscribes it on the main thread.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.model2.UserEntry

internal class CameraStateObserver(private val presenter: EllaVelPresenter) : (Pair<UserEntry, Boolean>) -> Unit {
    override fun invoke(change: Pair<UserEntry, Boolean>) {
        val (user, cameraOn) = change
        AutoTagLogger.debug(CameraStateLog(user, cameraOn))
        presenter.cameraStateLive.value = Pair(user, cameraOn)
    }
}
