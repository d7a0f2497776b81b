/*
 * View model behind remote video playback. On clearing, it calls setVideoUser for target with the
 * controller's own videoView and false, if the RemoteVideoControlFeature has a manager. It then
 * calls init on the lazily resolved PhoneControl and disposes its subscriptions.
 */
package remotevideo

import app.analytics.Logger2
import androidx.lifecycle.ViewModel
import app.audio2.PhoneControl
import com.norvivex.flex.features.remote_video_control.RemoteVideoControlFeature
import connection.ConnectionApi
import app.di.AppComponentHolder
import app.context.FeatureHelper2 as FeatureHandle
import io.reactivex.disposables.CompositeDisposable
import app.model2.UserEntry
import app.provider.UserManager

internal class RemoteVideoPlayerViewModel : ViewModel() {
    val playerLazy = lazy { AppComponentHolder.getModule(PhoneControl::class.java) }
    val mediaConnectionLazy = lazy { AppComponentHolder.getModule(ConnectionApi::class.java) }
    val sessionLazy = lazy { AppComponentHolder.getModule(UserManager::class.java) }
    val disposables = CompositeDisposable()
    var target = UserEntry()
    var counter = 0

    override fun onCleared() {
        FeatureHandle(RemoteVideoControlFeature::class.java).useFeature { remoteVideoControl ->
            remoteVideoControl.manager?.let { controller ->
                controller.setVideoUser(target.userId, controller.videoView, false)
            }
        }
        getPlayer().init()
        disposables.clear()
        Logger2.debug("RVCVMPlayer", "<=onCleared")
    }

    fun getPlayer(): PhoneControl = playerLazy.value

    init {
        Logger2.debug("RVCVMPlayer", "=>init")
    }
}
