package features.videostreams.capture

import androidx.lifecycle.MutableLiveData
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.context.FeatureHelper2
import app.diff2.BaseViewModel
import app.model2.UserEntry
import app.videostreams.VideoStreamsFeature
import io.reactivex.android.schedulers.AndroidSchedulers

/**
 * The capture side of a video stream: the users in the stream call, for the capture screen's user
 * list, for as long as the view model lives.
 */
internal class VideoStreamsViewModel : BaseViewModel() {

    val featureHolder = FeatureHelper2(VideoStreamsFeature::class.java)
    val usersLiveData = MutableLiveData<List<UserEntry>>()

    init {
        featureHolder.observeFeatures()
            .switchMap { it.controller.observeUsersInCall() }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ list ->
                AutoTagLogger.debug { "listActiveUsers size=${list.size}" }
                usersLiveData.value = list
            }, {
                SilentCrashHandler(it)
            })
            .register()
    }

    /**
     * The capture screen is leaving: the list is emptied and the capture stopped, as the player
     * screen stops its player.
     */
    fun clearUsers() {
        usersLiveData.value = emptyList()
        featureHolder.useFeature { it.controller.stopCapture() }
    }
}
