package app.channel2

import android.content.Context
import app.channel.DownloadTask
import app.context.CallType
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.context.ServiceContext
import app.context.ServiceFactory
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.provider.UserManager
import com.google.gson.Gson
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.features.broadcast_call.BroadcastCallInteractorImpl
import com.norvivex.flex.novatek.R
import connection.ConnectionApi

/**
 * The broadcast call feature (user right "abcall"): one user talks to many who only listen. Its
 * message host is the broadcast's [ChannelSessionStore]; the screens reach it through [interactor]. A
 * selection's call of the broadcast type (the map's, a user list's) opens the broadcast screen for the
 * selected users.
 */
class BroadcastCallComponent : NavScreen, ServiceFactory {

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

    override fun createService(context: ServiceContext): FeatureMenuItem? {
        if (context.getStatus() != CallType.BROADCAST_CALL) return null
        return FeatureMenuItem(R.string.broadcast_call_action_start_title, R.drawable.ic_broadcast_call_icon, 1040, false,
            BroadcastCallComponent::class.java, BroadcastStartAction(this, context))
    }

    override fun getHost(): MessageChannel = interactor().service
    override fun getEvents(): Collection<Event>? = null
    override fun getNavEntry(): FeatureMenuItem? = null
    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = null
    override fun <T> createItems(host: T): List<FeatureViewFactory<T>>? = null
    override fun canNavigate(context: Context): Boolean = true
}
