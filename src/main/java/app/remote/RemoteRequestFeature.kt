package app.remote

import android.content.Context
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.MessageChannel
import com.norvivex.connectiongateway.retrofit.sse.dto.Event

/**
 * Shared body of the remote sharing features (remote audio, remote picture): their requests,
 * answers and the stop travel as "<prefix>_*" user notifications through [notifier], the feature's
 * message channel; they add no menu entry or screen of their own.
 */
open class RemoteRequestFeature(
    override val id: FeatureId,
    prefix: String,
    alwaysKey: String,
) : NavScreen {

    val notifier = RemoteRequests(prefix, alwaysKey)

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
