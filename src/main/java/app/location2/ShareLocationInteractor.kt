/*
 * Drives location sharing as a feature module. onInit subscribes to the sl_time config, restarts
 * the LocationSender with the interval in milliseconds on each distinct value, and registers PTT,
 * channel and audio observers. Those observers push true or false into sharingSubject, which the
 * sender reads through distinctUntilChanged to choose its faster sampling. onCleared reverses
 * this: it disposes the config subscription, disables the sender, unregisters the observers and
 * marks the current user's location invalid. The navigation members return no entries.
 */
package app.location2

import android.content.Context
import app.analytics.AutoTagLogger
import app.channel.ChannelListener
import app.context.FeatureId
import app.context.FeatureMenuItem
import app.context.FeatureViewFactory
import app.context.NavScreen
import app.di.AppComponentHolder
import app.di.MessageChannel
import app.emergency2.EmergencyGateway
import app.model2.Channel2
import app.model2.slTime
import app.provider.UserManager
import app.audio2.SoundStateCallback
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import java.util.concurrent.TimeUnit
import kotlin.LazyThreadSafetyMode
import io.reactivex.disposables.Disposable

/**
 * Interactor for SL.
 * @see LocationSender
 */
class ShareLocationInteractor : NavScreen, KoinComponent {
    private val moduleId = FeatureId.ShareLocation
    /**
     * Kept so that onInit and onCleared can dispose the previous config subscription.
     */
    private var locationSubscription: Disposable? = null
    val userManager: UserManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
    /**
     * A BehaviorSubject replays its latest flag to each new subscriber, so a sender enabled after
     * an observer fired still sees the current state.
     */
    val sharingSubject: BehaviorSubject<Boolean> = BehaviorSubject.createDefault(false)
    /**
     * Resolves the gateway from Koin once, on first access.
     */
    private val gatewayHelperLazy: Lazy<EmergencyGateway> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<EmergencyGateway>() }
    /**
     * Created on first use in onInit or onCleared; the default lazy is synchronized, so one sender
     * exists per interactor.
     */
    private val sessionLazy: Lazy<LocationSender> = lazy {
        val sharingChanges = sharingSubject.distinctUntilChanged()
        val gatewayHelper = gatewayHelperLazy.value
        // get() resolves the ShareLocationReceiver from Koin.
        LocationSender(sharingChanges, gatewayHelper, get())
    }
    private val pttListener = PttRequestObserver(this)
    private val channelListener = object : ChannelListener {
        override fun onChannelUpdated(channel: Channel2) {
            // Disabled channels leave the flag as it is. An enabled channel turns sharing on for
            // video-call names or while the user is in emergency, for example "Video Call #3"
            // gives true.
            if (channel.enabled) {
                AutoTagLogger.info {
                    "onChannelUpdate: ${channel.name}: isVideoCall: ${isVideoCall(channel.name)}, " +
                        "isEmergency: ${userManager.currentUser.isEmergency}"
                }
                sharingSubject.onNext(isVideoCall(channel.name) || userManager.currentUser.isEmergency)
            }
        }

        override fun onChannelRemoved(channel: Channel2) {}

        override fun onChannelAdded(channel: Channel2) {}

        override fun onListUpdated() {}

        override fun reset() {}
    }

    private val audioListener = object : SoundStateCallback {
        override fun applyVolumeState(
            inStream: Int,
            isInStarted: Boolean,
            outStream: Int,
            isOutStarted: Boolean
        ) {
            val self = userManager.currentUser
            val channel = self.channel
            val name = channel?.name ?: ""
            // Only full-duplex call channels are driven by audio; there, sharing follows whether
            // the incoming stream has started.
            if (name.startsWith("fdx call #", ignoreCase = true)) {
                AutoTagLogger.info {
                    "audioObs: inStream: $inStream, isInStarted: $isInStarted," +
                        " outStream: $outStream, isOutStarted: $isOutStarted"
                }
                sharingSubject.onNext(isInStarted)
            }
        }
    }

    /**
     * Case-insensitive prefix match, so "VIDEO CALL #1" also counts.
     */
    fun isVideoCall(name: String): Boolean =
        name.startsWith("video call #", ignoreCase = true)

    override val id: FeatureId get() = moduleId

    override fun onCleared() {
        AutoTagLogger.debug { "disable =>" }
        locationSubscription?.dispose()
        sessionLazy.value.disable()
        AppComponentHolder.unregisterObserver(audioListener)
        AppComponentHolder.unregisterObserver(channelListener)
        AppComponentHolder.unregisterObserver(pttListener)
        userManager.currentUser.locationValid = false
        AutoTagLogger.debug { "disable <=" }
    }

    override fun onInit(context: Context) {
        // Disposing first stops a repeated onInit from leaving two subscriptions that would both
        // call enable.
        locationSubscription?.dispose()
        locationSubscription = userManager
            .observeStringConfig("sl_time")
            .map { _ ->
                val selfSLTime = userManager.currentUser.slTime.toLong()
                TimeUnit.SECONDS.toMillis(selfSLTime)
            }
            .startWith(TimeUnit.SECONDS.toMillis(userManager.currentUser.slTime.toLong()))
            .distinctUntilChanged()
            .subscribe({ shareLocationIntervalMillis ->
                    sessionLazy.value.enable(shareLocationIntervalMillis)
            }, ErrorLogHandler)

        AppComponentHolder.registerObserver(pttListener)
        AppComponentHolder.registerObserver(channelListener)
        AppComponentHolder.registerObserver(audioListener)
        userManager.currentUser.locationValid = true
    }

    /**
     * No navigation entries, items, events or host are offered; canNavigate always returns true.
     */
    override fun getNavEntry(): FeatureMenuItem? = null

    override fun getNavEntries(any: Any?): List<FeatureMenuItem>? = null

    override fun canNavigate(context: Context): Boolean = true

    override fun <T> createItems(any: T): List<FeatureViewFactory<T>>? = null

    override fun getEvents(): Collection<Event>? = null

    override fun getHost(): MessageChannel? = null
}
