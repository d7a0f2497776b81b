/*
 * Connects the call session once a feature is available: it logs setup, reads the session name,
 * sets the device service pair to true, true and registers the presenter's session listener.
 */
package ellavel.presenter

import app.analytics.AutoTagLogger
import app.call.log.FeatureContract
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

internal class ConnectSessionAction(private val presenter: VideoCallPresenter, private val activity: TTPtvActivity) : (FeatureContract) -> Unit {
    override fun invoke(t: FeatureContract) {
        AutoTagLogger.debug(SetupVideoCallLog)
        // The !! throws NullPointerException if the activity was started without a SESSION_NAME
        // extra; the name is only logged.
        val sessionName = activity.intent.getStringExtra("SESSION_NAME")!!
        AutoTagLogger.debug(ConnectSessionLog(sessionName))
        presenter.deviceServiceLazy.value
            .setPair(true, true)
        presenter.appComponentLazy.value.registerObserver(
            presenter.sessionListener
        )
    }
}
