/*
 * Joins the session named by the presenter, with its current-user flag, after logging the unbind
 * launch message. The values are read when this runs, so it sees whatever startCall stored.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.call.log.FeatureContract

class JoinSessionAction(private val presenter: VideoCallPresenter) : (FeatureContract) -> Unit {
    override fun invoke(feature: FeatureContract) {
        AutoTagLogger.debug(UnbindLaunchVideoLog)
        feature.joinSession(presenter.sessionName, presenter.currentUser)
    }
}
