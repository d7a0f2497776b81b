/*
 * Wires the emergency-call feature into the app around one EmergencyManager. onInit resolves
 * dependencies, initializes the manager with its presenters and gateway, builds the navigation
 * entry and registers a channel listener and a broadcast receiver for incoming emergencies.
 * Between start and teardown, config or data notifications mute or unmute the timer or set
 * transmitting, timer ticks refresh the incoming-emergency UI, and the receiver forwards event
 * ids. onCleared undoes the registrations and pushes final values into the manager's subjects, so
 * onInit must run first because several fields are lateinit or set only there.
 */
package app.emergency3

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Pair
import app.analytics.SilentCrashHandler
import app.analytics.debug
import app.analytics.warn
import app.channel.ChannelListener
import app.channel.DownloadTask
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
import app.diff2.DefaultSchedulers
import app.emergency.events2.EmergencyListFragment
import app.emergency.presenter.EmergencyPresenter
import app.emergency2.EmergencyGateway
import app.model2.Channel2
import app.model2.UserEntry
import app.emergency7.EmergencyPresenter as EmergencyEventsSyncer
import app.emergency7.IncomingEmergencyPresenter
import app.emergency7.TimeListener
import app.emergency8.SharedPrefsDeferredEmergencyStore
import app.solvenia.LoneWorkerPresenter
import app.notification.ServiceListener
import app.provider.UserManager
import app.ui.support.registerReceiverWithAction
import call.control.CallController
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import app.emergency5.EmergencyManager
import app.emergency5.EmergencyTimer
import emergency2.EmergencyCaller
import java.util.ArrayDeque
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Emergency call feature.
 */

class EmergencyFeature :
    ServiceListener,
    TimeListener,
    KoinComponent,
    NavScreen {

    /**
     * Set in onInit; onTimeUpdate does nothing while it is null, and onCleared uses it to
     * unregister the receiver.
     */
    private var context: Context? = null
    private val emergencyType = FeatureId.EmergencyCall
    /**
     * Gives sendNewEmergency access to the LoneWorkerPresenter whose detector methods it calls.
     */
    private val listeners =
        FeatureHelper2<LoneWorkerPresenter>(LoneWorkerPresenter::class.java)
    /**
     * Resolved in onInit; EmergencyChannelListener.reset reads its isReady flag.
     */
    private var userManager: UserManager? = null

    /**
     * Resolved lazily by Koin on first access; most public methods delegate to this manager.
     */
    val emergencyController: EmergencyManager by inject()

    private val callController: CallController by inject()

    /**
     * Passed to the EmergencyPresenter in onInit, and muted or unmuted by the SOUND_ON and
     * SOUND_OFF notifications.
     */
    private val emergencyTimer: EmergencyTimer by inject()

    /**
     * Lateinit, so reading it before onInit throws.
     */
    private lateinit var channelRepository: DownloadTask

    private val channelListener = EmergencyChannelListener()

    /**
     * Starts as false, so every subscriber gets a value at once; sendNewEmergency pushes false on
     * each successful emission.
     */
    val emergencyActive = BehaviorSubject.createDefault(false)

    /**
     * Cleared rather than disposed in onCleared, so the container stays usable for later
     * subscriptions.
     */
    private val disposables = CompositeDisposable()

    /**
     * Sets the controller's transmitting flag to true; triggered by EMERGENCY_STOP notifications
     * and, during onCleared, when transmit currently holds true.
     */
    fun activateEmergency() {
        val move = true
        debug { "endEmergencyInner move=$move" }
        emergencyController.setTransmitting(move)
    }

    /**
     * Reports the controller's video-emergency state.
     */
    fun isEmergencyActive(): Boolean = emergencyController.isVideoEmergency()

    /**
     * Sets up everything onCleared tears down; the lateinit deferredEmergencyPreferences and the
     * receiver exist only after this runs.
     */
    @SuppressLint("SimpleDateFormat")
    override fun onInit(ctx: Context) {
        debug { "enable" }

        context = ctx

        // Both lookups throw if AppComponentHolder.component is null.
        userManager = AppComponentHolder.component!!.getComponent(UserManager::class.java)
        channelRepository = AppComponentHolder.component!!.getComponent(DownloadTask::class.java)

        // onCleared removes this registration again.
        AppComponentHolder.registerObserver(this)

        // Hands the manager a context-built emergency3.EmergencyManager, an incoming-UI presenter
        // backed by this feature, a presenter driven by the timer and the manager itself, and the
        // Koin-provided gateway.
        emergencyController.initialize(
            ctx,
            emergency3.EmergencyManager(ctx),
            IncomingEmergencyPresenter(this),
            EmergencyPresenter(emergencyTimer,
                emergencyController,
                DefaultSchedulers()),
            get<EmergencyGateway>()
        )

        // context was assigned just above, so the !! cannot fail here; onCleared clears this
        // store.
        deferredEmergencyPreferences = SharedPrefsDeferredEmergencyStore(context!!)

        channelSyncer = EmergencyEventsSyncer(
            get<ConnectionApi>(),
            emergencyController)

        // Menu entry that opens EmergencyListFragment with an empty Bundle; its position comes
        // from FeatureHelper's order for this class.
        emergencyEntry = NavEntryBuilder(ctx,
            EmergencyFeature::class.java).apply {
            titleRes = R.string.emergency_call
            iconRes = R.drawable.ic_emergency_menu_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorChecked = R.color.navigation_drawer_active
            colorDefault = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(EmergencyFeature::class.java)
            extras = FragmentNavExtras(
                EmergencyListFragment::class.java.name,
                Bundle(),
                false,
                true
            )
        }.build() as NavEntryBuilder.BuiltNavEntry

        AppComponentHolder.registerObserver(channelListener)

        incomingReceiver = IncomingEmergencyReceiver()

        // Matching broadcasts go to IncomingEmergencyReceiver, which forwards the event id to the
        // manager.
        ctx.registerReceiverWithAction(incomingReceiver!!,
            IntentFilter("com.norvivex.emergency.INCOMING_EMERGENCY"))
    }

    /**
     * This handles the same three types as onDataNotification; the data map and the actor are ignored.
     */
    override fun onConfigNotification(type: String, data: HashMap<String, String>?, actor: UserEntry) {
        when (type) {
            "com.norvivex.emergency.SOUND_ON" -> emergencyTimer.setMuted(true)
            "com.norvivex.emergency.SOUND_OFF" -> emergencyTimer.setMuted(false)
            "com.norvivex.emergency.EMERGENCY_STOP" -> activateEmergency()
        }
    }

    /**
     * Same mapping as onConfigNotification: the payload bytes and actor are unused, and any other
     * type falls through with no effect.
     */
    override fun onDataNotification(type: String, data: ByteArray, actor: UserEntry) {
        when (type) {
            "com.norvivex.emergency.SOUND_ON" -> emergencyTimer.setMuted(true)
            "com.norvivex.emergency.SOUND_OFF" -> emergencyTimer.setMuted(false)
            "com.norvivex.emergency.EMERGENCY_STOP" -> activateEmergency()
        }
    }

    /**
     * Undoes the onInit registrations, then pushes terminal values into the manager's subjects
     * before clearing it.
     */
    override fun onCleared() {
        debug { "disable" }

        context?.unregisterReceiver(incomingReceiver)

        AppComponentHolder.unregisterObserver(channelListener)

        emergencyController.stop()
        disposables.clear()

        AppComponentHolder.unregisterObserver(this)

        // The transmit subject must already hold a value, or the !! throws.
        if (emergencyController.observeTransmit().value!!) {
            activateEmergency()
        }

        // Requires onInit to have run, since reading the lateinit store earlier throws.
        deferredEmergencyPreferences.clear()

        emergencyController.observeRestarted().onNext(false)

        // The type and error subjects get a last value and then complete, so later onNext calls on
        // them are ignored; the restarted and transmit subjects stay open.
        emergencyController.observeEmergencyType().onNext(EmergencyEventType.SOS)
        emergencyController.observeEmergencyType().onComplete()

        emergencyController.observeErrors().onNext(Pair(false, null))
        emergencyController.observeErrors().onComplete()

        emergencyController.observeTransmit().onNext(false)

        emergencyController.clear()
    }

    /**
     * Subscribes at once and returns the Disposable, which is not added to disposables, so the
     * caller must dispose it. Each success emission sets emergencyActive to false and then stops
     * and starts the lone-worker detector, in that order; errors are logged and passed to
     * SilentCrashHandler.
     */
    fun sendNewEmergency(type: EmergencyEventType?, filter: EmergencyCaller): Disposable {
        debug { "sendNewEmergency" }
        val observable = emergencyController.sendEmergencyWithFilter(type, filter)
        return observable.subscribe({
            emergencyActive.onNext(false)
            listeners.useFeature { it.observeStopDetector() }
            listeners.useFeature { it.observeStartDetector() }
        }, {
            warn(SendEmergencyFailureLog(it))
            SilentCrashHandler(it)
        })
    }

    /**
     * Passes the type to the controller's cancelEmergency.
     */
    fun sendEmergency(type: EmergencyEventType) {
        debug { "sendEmergency" }
        emergencyController.cancelEmergency(type)
    }

    /**
     * Ignored until onInit sets context; after that, the elapsed seconds go to the
     * incoming-emergency UI.
     */
    override fun onTimeUpdate(seconds: Long) {
        context?.let {
            emergencyController.showIncomingEmergencyUi(seconds)
        }
    }

    fun showEmergencyWithCancelDialog() {
        debug { "riseEmergencyWithCancelDialog" }
        emergencyController.riseEmergencyWithCancelDialog()
    }

    /**
     * Null until onInit builds the entry.
     */
    override fun getNavEntry(): FeatureMenuItem? = emergencyEntry

    override val id: FeatureId
        get() = emergencyType

    private var emergencyEntry: NavEntryBuilder.BuiltNavEntry? = null

    /**
     * Public, and created in onInit from the ConnectionApi and the manager.
     */
    var channelSyncer: EmergencyEventsSyncer? = null

    private lateinit var deferredEmergencyPreferences: SharedPrefsDeferredEmergencyStore

    /**
     * Backed by the manager's transmit subject.
     */
    fun observeOnline(): Observable<Boolean> =
        emergencyController.observeTransmit()

    /**
     * Backed by the manager's muted subject.
     */
    fun observeEmergencyState(): Observable<Boolean> =
        emergencyController.observeMuted()

    /** [observeOnline] as a property, as the video call controller reads it. */
    val online: Observable<Boolean> get() = observeOnline()

    /** [observeEmergencyState] as a property, as the video call controller reads it. */
    val emergencyState: Observable<Boolean> get() = observeEmergencyState()

    /**
     * Registered with AppComponentHolder in onInit and removed in onCleared; only
     * onChannelRemoved, which logs, and reset do anything.
     */
    inner class EmergencyChannelListener : ChannelListener {
        override fun onChannelUpdated(c: Channel2) {
        }

        override fun onChannelAdded(c: Channel2) {
        }

        override fun onChannelRemoved(c: Channel2) {
            debug { "onChannelRemove channel=$c" }
        }

        override fun onListUpdated() {
        }

        override fun reset() {
            // This is true only when userManager exists and isReady is false; a null userManager
            // gives false.
            val isCurrentUserConfigReady = userManager?.isReady == false

            debug { "onCurrentChannelUpdate isCurrentUserConfigReady=$isCurrentUserConfigReady"
            }

            if (isCurrentUserConfigReady) {
                emergencyController.onCurrentChannelUpdate()
            }
        }
    }

    companion object {
        const val INITIAL_VALUE = 0
    }

    /**
     * A null intent or a missing extra gives -1, so a broadcast without
     * extra_emergency_event_data_id refreshes the UI with -1.
     */
    inner class IncomingEmergencyReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            emergencyController.refreshIncomingEmergencyUi(
                intent?.getLongExtra("extra_emergency_event_data_id", -1L) ?: -1L)
        }
    }

    /**
     * The feature offers no sub-entries, item factories or host, and canNavigate returns true for
     * every context.
     */
    override fun getNavEntries(count: Any?): MutableList<FeatureMenuItem>? = null

    override fun <T> createItems(context: T?): MutableList<FeatureViewFactory<T>>? = null

    override fun canNavigate(context: Context): Boolean = true

    private var incomingReceiver: IncomingEmergencyReceiver? = null

    override fun getHost(): MessageChannel? = null

    // Events handled by this feature.
    override fun getEvents(): MutableCollection<Event> =
        object: ArrayDeque<Event>() {
            // Each getEvents call builds a fresh deque holding EMERGENCY then EMERGENCY_STOP, so a
            // caller can modify it without affecting later calls.
            init {
                add(Event.EMERGENCY)
                add(Event.EMERGENCY_STOP)
            }
        }
}
