/*
 * Logs each user/pttOn pair and republishes it on the presenter's miveNixLive; EllaVelPresenter
 * subscribes it on the main thread.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.model2.UserEntry

internal class MiveNixObserver(private val presenter: EllaVelPresenter) : (Pair<UserEntry, Boolean>) -> Unit {
    override fun invoke(change: Pair<UserEntry, Boolean>) {
        val (user, pttOn) = change
        AutoTagLogger.debug(UserStateLog(user, pttOn))
        presenter.miveNixLive.value = Pair(user, pttOn)
    }
}
