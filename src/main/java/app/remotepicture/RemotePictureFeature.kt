package app.remotepicture

import android.content.Context
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import app.remote.RemoteRequests
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * Remote picture: another user asks this device (a picture provider, server right "allow_rv") for
 * a picture of its camera. Its requests, answers and the stop travel as remote_picture_* user
 * notifications through [notifier], the feature's message channel; the answer comes from the app
 * API (RemotePictureAcceptConsumer) or at once when the user always accepts.
 */
class RemotePictureFeature : NavScreen {
    override val id: FeatureId = FeatureId.RemotePicture

    val notifier = RemoteRequests("remote_picture", "remote_control_video_accept_always")

    override fun onInit(context: Context) {
        notifier.context = context
        notifier.reset()
    }

    override fun onCleared() {
        notifier.reset()
    }

    override fun getEvents(): Collection<Event>? = null

    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null

    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null

    override fun getHost(): MessageChannel = notifier

    override fun canNavigate(context: Context): Boolean = true
}
