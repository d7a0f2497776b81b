package ellavel.presenter

import app.analytics.AutoTagLogger
import app.model2.UserEntry

/**
 * Forwards each microphone change of a user to the presenter's live value, logging it first.
 */
internal class MicStateObserver(private val presenter: EllaVelPresenter) : (Pair<UserEntry, Boolean>) -> Unit {
    override fun invoke(t: Pair<UserEntry, Boolean>) {
        val (user, micOn) = t
        AutoTagLogger.debug(MicStateLog(user, micOn))
        presenter.micStateLive.value = Pair(user, micOn)
    }
}
