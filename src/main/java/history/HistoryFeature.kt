/*
 * Registers the call-history screen as a navigation feature and builds the HistoryPlayer that
 * backs it. onInit reads the recorder server settings, creates the recorder API client and the
 * history repository, and takes the port and the first host label from the connection state. It
 * passes all of these to HistoryPlayer, along with callbacks into this class. The eventListener
 * fans the player's updates out to every entry in listeners. The host and the nav entry stay unset
 * until onInit runs, and onCleared stops the player.
 */
package history

import android.content.Context
import android.os.Bundle
import app.channel.DownloadTask
import app.config.flags.ConfigStore
import app.context.NavEntryBuilder.BuiltNavEntry
import app.context.FeatureHelper
import app.context.FeatureHelper2
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.FragmentNavExtras
import app.context.NavEntryBuilder
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.history.repo.HistoryRepository
import app.history.ui.HistoryListFragment
import app.analytics.AutoTagLogger as CrashLog
import app.network.RecorderKeyInterceptor
import app.provider.UserManager
import app.recorder.RecorderException
import app.recorder.RecorderFactory
import app.recorder.RecorderResult
import app.store.DatabaseSessionSource
import app.ambient.CallEvent
import app.audio2.PhoneControl
import app.util.TrafficInterceptor
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import com.norvivex.flex.service.model.HistoryEvent
import connection.ConnectionApi
import java.util.concurrent.ConcurrentHashMap
import unnamed.ApiClientFactory
import app.util.RequestSource

class HistoryFeature : NavScreen {
    override val id = FeatureId.HistoryList

    override fun getNavEntry() = featureInfo

    override fun canNavigate(context: Context) = true

    /**
     * Returns null until onInit has assigned manager, so callers can ask for the host before
     * initialisation without an exception.
     */
    override fun getHost(): MessageChannel? = if (::manager.isInitialized) manager else null

    /**
     * Each lazy dependency is fetched from AppComponentHolder on first access, which in practice
     * happens inside onInit.
     */
    private val userManager by lazy {
        AppComponentHolder[UserManager::class.java]
    }

    private val channelManager by lazy {
        AppComponentHolder[DownloadTask::class.java]
    }

    private val serverConfigManager by lazy {
        AppComponentHolder[ConfigStore::class.java]
    }

    private val audioManager by lazy {
        AppComponentHolder[PhoneControl::class.java]
    }

    private val storeManager by lazy {
        AppComponentHolder[DatabaseSessionSource::class.java]
    }

    /**
     * Created eagerly at construction and handed to HistoryPlayer as is.
     */
    private val recordingSource = FeatureHelper2(CallEvent::class.java)

    private val connectionManager by lazy {
        AppComponentHolder[ConnectionApi::class.java]
    }

    override fun <T> createItems(item: T): List<FeatureViewFactory<T>>? {
        return null
    }

    override fun getNavEntries(item: Any?): List<FeatureMenuItem>? {
        return null
    }

    override fun getEvents(): MutableCollection<Event>? {
        return null
    }

    private var featureInfo: BuiltNavEntry? = null

    /**
     * Forwards each player callback to all registered listeners in turn, so HistoryPlayer only
     * ever holds this single listener.
     */
    private val eventListener = object : HistoryListener {
        override fun onUpdate() {
            for (listener in listeners.values) listener.onUpdate()
        }

        override fun onHistoryEvent(event: HistoryEvent) {
            for (listener in listeners.values) listener.onHistoryEvent(event)
        }
    }

    private var context: Context? = null

    /**
     * A concurrent map, so iterating it in eventListener tolerates listeners being added or
     * removed on other threads.
     */
    private val listeners = ConcurrentHashMap<Any, HistoryListener>()

    lateinit var manager: HistoryManager

    override fun onInit(context: Context) {
        // Notifies the current listeners before any setup, while manager is still uninitialised.
        eventListener.onUpdate()
        this.context = context
        // создание фабрики для создания рекордер-апи клиента
        val recorderServer = serverConfigManager.getStringOrDefault("recorder_server", "") ?: ""
        val recorderKey = serverConfigManager.getStringOrDefault("recorder_key", "") ?: ""
        val repo = AppComponentHolder.repository
        val factory =
            ApiClientFactory(recorderServer, RecorderResult::class.java, RecorderFactory(), Triple(30L, 40L, 60L), true)
        factory.recorderInterceptor = RecorderKeyInterceptor(recorderKey)
        factory.trafficInterceptor = TrafficInterceptor(RequestSource.SOURCE_SERVICE_RECORDER, repo)
        // A failure to build the client is logged wrapped in RecorderException, and HistoryPlayer
        // then receives a null recorder API instead of init failing.
        val recorderApi = try {
            factory.createService()
        } catch (e: Exception) {
            CrashLog.e(RecorderException(e))
            null
        }
        // externalCacheDir is null when shared storage is unavailable, and then an empty path is
        // passed on.
        val cacheDir = context.externalCacheDir?.absolutePath ?: ""

        val historyRepository = HistoryRepository(storeManager.session)
        val httpsPort = connectionManager.getConnectionState().port
        var domainName = connectionManager.getConnectionState().hostName
        // Keeps only the part before the first dot, so "host.domain" gives "host"; a name without
        // a dot gives the empty default.
        domainName = domainName.substringBefore('.', "")

        // The method references are bound to this instance, so getStringByRes returns "" once
        // onCleared has dropped the context.
        manager = HistoryPlayer(
            eventListener,
            ::getChannel,
            userManager,
            audioManager,
            recorderApi,
            historyRepository,
            httpsPort,
            domainName,
            ::getStringByRes,
            cacheDir,
            recordingSource,
            ::canListenChannel
        )

        // пункт навигационного меню истории
        val entry = NavEntryBuilder(context, HistoryFeature::class.java).run {
            titleRes = R.string.feature_history_list_title
            iconRes = R.drawable.ic_history_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.orderFor(HistoryFeature::class.java)
            visible = true
            extras =
                FragmentNavExtras(
                    HistoryListFragment::class.java.name,
                    Bundle(),
                    false,
                    true
                )
            build() as BuiltNavEntry
        }
        featureInfo = entry
    }

    /**
     * onInit may never have run, so the player is stopped only if it exists.
     */
    override fun onCleared() {
        context = null
        if (::manager.isInitialized) {
            manager.stop()
        }
    }

    private fun getChannel(channelId: Int) = channelManager.getTask(channelId)

    private fun getStringByRes(resId: Int) = context?.getString(resId) ?: ""

    private fun canListenChannel(channelId: Int): Boolean {
        val user = AppComponentHolder[UserManager::class.java]?.currentUser
        val channel = channelManager.getTask(channelId)
        if (channel != null)
            // && binds tighter than ||, so this is true when the 0x10 bit is set and the user is
            // not allowed, or whenever the channel is listenable.
            return (channel.flags and 0x10) > 0
                    && !channel.isAllowedFor(user)
                    || channel.isListenable()
        // An unknown channel id is treated as listenable.
        return true
    }

}
