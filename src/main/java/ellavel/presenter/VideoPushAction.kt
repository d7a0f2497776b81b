/*
 * Starts or ends push-to-video on the presenter's call manager according to
 * presenter.sharingActive; the FeatureContract argument is not used.
 */
package ellavel.presenter

import android.content.res.Configuration
import app.call.log.FeatureContract
import app.call6.CallManager2.CallMode
import app.di.AppComponentHolder
import com.norvivex.flex.novatek.R

public class VideoPushAction(private val presenter: VideoCallPresenter) : (FeatureContract) -> Unit {
    override fun invoke(t: FeatureContract) {
        // When sharing, the call opens in PTV mode with a copy of the current config. The copy's
        // portrait flag follows the device orientation, and it gets a fixed inactive icon, a
        // resource title and empty text. The call is then started.
        if (presenter.sharingActive) {
            presenter.callManager
                .open(
                    CallMode.PTV,
                    presenter.callManager
                        .config
                        .copy(
                            isPortrait = AppComponentHolder.resources2.configuration.orientation == Configuration.ORIENTATION_PORTRAIT,
                            iconRes = R.drawable.ic_video_push_inactive,
                            title = AppComponentHolder.resources2.getString(R.string.action_user_video_push_title),
                            text = ""
                        )
                )
            presenter.callManager.start()
        } else {
            // Otherwise the call is stopped and then closed.
            presenter.callManager.stop()
            presenter.callManager.close()
        }
    }
}
