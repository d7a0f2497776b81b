/*
 * Logs each user/mic-on pair and republishes it on the presenter's micStateLive; EllaVelPresenter
 * subscribes it on the main thread.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.model2.UserEntry

internal class MicStateObserver(private val presenter: EllaVelPresenter) : (Pair<UserEntry, Boolean>) -> Unit {
    override fun invoke(change: Pair<UserEntry, Boolean>) {
        val (user, micOn) = change
        AutoTagLogger.debug(MicStateLog(user, micOn))
        presenter.micStateLive.value = Pair(user, micOn)
    }
}
