package app.channel2

import android.content.Context
import app.channel.DownloadTask
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.provider.UserManager
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.broadcast_call.BroadcastCallInteractorImpl
import connection.ConnectionApi

/**
 * The broadcast call feature (user right "abcall"): one user talks to many who only listen. Its
 * message host is the broadcast's [ChannelSessionStore]; the screens reach it through [interactor].
 */
class BroadcastCallComponent : NavScreen {

    override val id: FeatureId = FeatureId.BroadcastCall

    private val interactorLazy = lazy {
        val component = AppComponentHolder.component!!
        BroadcastCallInteractorImpl(ChannelSessionStore(
            component.getComponent(UserManager::class.java),
            component.getComponent(DownloadTask::class.java),
            component.getComponent(ConnectionApi::class.java),
            Gson()
        ))
    }

    fun interactor(): BroadcastCallInteractorImpl = interactorLazy.value

    override fun onInit(context: Context) = Unit

    /** A broadcast still running when the feature is turned off is ended. */
    override fun onCleared() {
        if (interactorLazy.isInitialized()) interactor().cancelCall()
    }

    override fun getHost(): MessageChannel = interactor().service
    override fun getEvents(): Collection<Event>? = null
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null
    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null
    override fun canNavigate(context: Context): Boolean = true
}
