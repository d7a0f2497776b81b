/*
 * Connects the guard tour feature to the app and announces its state by voice. onInit builds the
 * menu entry, whose badge follows the count of listening points, and registers NFC and QR
 * listeners. It also subscribes to the tour, connection and battery streams, and each subscription
 * is bound to the lifecycle. Scanned codes come into onCodeScanned, which checks them against the
 * active, started tour. It then queues them as pending points while unsynchronised, or passes them
 * to scanCode. onCleared removes the listeners and turns off NFC and QR only when the task manager
 * feature is not registered.
 */
package app.welsafen

import android.content.Context
import android.os.Bundle
import app.analytics.AutoTagLogger
import app.analytics.SilentCrashHandler
import app.battery.BatteryMonitorSource
import app.context.FeatureController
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
import app.features.FeatureManager
import app.pelletia.WelsaFen
import app.pelletia.WelsaFenPoint
import app.model2.connectionAlarm
import app.nfc.NfcFeature
import app.provider.UserManager
import app.taskmanager2.TaskManagerFeature
import app.util.BaseCallPresenter
import clients.TtsControl
import com.google.gson.JsonSyntaxException
import com.norvivex.connectiongateway.retrofit.pelletia.dto.GuardMode
import com.norvivex.connectiongateway.retrofit.pelletia.dto.WelsaFenQrCode
import com.norvivex.connectiongateway.retrofit.sse.dto.Event
import com.norvivex.flex.AppSettings
import com.norvivex.flex.novatek.R
import connection.ConnectionApi
import connection.ConnectionInfo
import feature.qrscan.QrScanFeatureApi
import welsafen.PelleTiaHostFragment
import cyvovio.CompletePointLabel
import cyvovio.WelsaFenRepository
import cyvovio.PendingPoint
import cyvovio.IgnoreAction
import cyvovio.NoOpAction
import app.errors.ErrorEvent
import app.errors.events.CodeValidationResult
import app.errors.events.EmptyTourEvent
import kotlin.LazyThreadSafetyMode
import java.util.ArrayDeque
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.parameter.parametersOf

/**
 * Acts as both presenter and navigation screen. Koin injects the repository and the QR controller,
 * and the other services are fetched from AppComponentHolder on first use.
 */
class WelsaFenFragment : BaseCallPresenter(), NavScreen, KoinComponent {
    override val id: FeatureId = FeatureId.WelsaFen

    override fun getHost(): MessageChannel? = null

    /**
     * Assigned in onInit, so getNavEntry returns null before onInit has run.
     */
    private var navEntry: NavEntryBuilder.BuiltNavEntry? = null

    /**
     * Created in onInit before the tour subscription starts, which is why that subscription can
     * use notifier!!.
     */
    private var notifier: WelsaFenNotifier? = null

    override fun getNavEntry(): FeatureMenuItem? = navEntry

    private val featureManager: FeatureManager by lazy { AppComponentHolder.get(FeatureManager::class.java) }
    /**
     * A SYNCHRONIZED lazy makes sure only one repository instance is resolved if listener threads
     * reach it at the same time.
     */
    private val tourRepository: WelsaFenRepository by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    /**
     * The controller is resolved with the QrScanFeatureApi class as a parameter, and its feature
     * is cast to that API wherever it is used.
     */
    private val qrScanFeature: FeatureController<out NavScreen> by inject {
        parametersOf(QrScanFeatureApi::class.java)
    }

    /**
     * Created once as fields so that onCleared can remove the same instances it registered.
     */
    private val eventListener = TourEventListener(this)
    private val mapListener = MapListener(this)
    private val networkMonitor: ConnectionApi by lazy { AppComponentHolder.get(ConnectionApi::class.java) }
    private val batteryMonitor: BatteryMonitorSource by lazy { AppComponentHolder.get(BatteryMonitorSource::class.java) }
    private val ttsPlayer: TtsControl by lazy { AppComponentHolder.get(TtsControl::class.java) }
    private val userManager: UserManager by lazy { AppComponentHolder.get(UserManager::class.java) }
    /**
     * Starts as true, and the announcer skips this first value. For example, the emissions true,
     * false, true announce a loss and then a restore. A second Synchronised event that sends true
     * again is dropped by distinctUntilChanged.
     */
    private val networkAvailable = BehaviorSubject.createDefault(true)

    override fun onInit(ctx: Context) {
        navEntry = with(NavEntryBuilder(ctx, WelsaFenFragment::class.java)) {
            titleRes = R.string.guard_toor
            iconRes = R.drawable.ic_action_welsafen_inactive
            colorPressed = R.color.navigation_drawer_inactive
            colorDefault = R.color.navigation_drawer_active
            colorChecked = R.color.navigation_drawer_active
            order = FeatureHelper.getOrder(WelsaFenFragment::class.java)
            extras = FragmentNavExtras(PelleTiaHostFragment::class.java.name, Bundle(), false, true)
            // The badge is the size of the listening point list, so it updates whenever that list
            // emits.
            badgeCount = tourRepository.listeningPointsSubject.map { it.size }
            build() as NavEntryBuilder.BuiltNavEntry
        }

        // NFC is enabled before the listener is attached.
        featureManager.enableFeature(NfcFeature::class.java)
        FeatureHelper2(NfcFeature::class.java).useFeature { nfc ->
            synchronized(nfc.listeners) {
                nfc.listeners.add(eventListener)
            }
        }

        qrScanFeature.setEnabled(true)
        qrScanFeature.useFeature { (it as QrScanFeatureApi).addTextListener(mapListener) }

        notifier = WelsaFenNotifier(ctx)

        // switchMap drops the old tour observation each time a new manager is emitted. An error is
        // logged and then replaced by an empty stream, so notifications stop after the first
        // failure.
        tourRepository.getManager().switchMap { it.observePelleTia() }
            .compose(bindToLifecycle())
            .doOnNext { notifier!!.notifyTour(it) }
            .doOnError { SilentCrashHandler(it) }
            .onErrorResumeNext(Observable.empty())
            .subscribe()

        networkMonitor.getConnectionStateObservable()
            .compose(bindToLifecycle())
            .doOnNext {
                // Only Synchronised and ConnectionLost change availability. Every other state
                // keeps the last value.
                when (it.state) {
                    ConnectionInfo.ConnectionState.Synchronised -> networkAvailable.onNext(true)
                    ConnectionInfo.ConnectionState.ConnectionLost -> networkAvailable.onNext(false)
                    else -> {}
                }
            }.subscribe()

        // The first (initial) value is skipped so only real changes are announced
        networkAvailable.compose(bindToLifecycle())
            .distinctUntilChanged()
            .skip(1)
            .doOnNext { available ->
                val text = when {
                    // A restore is always spoken. A loss is spoken only when the user's connection
                    // alarm is not a voice type, and otherwise the text stays empty.
                    available -> ctx.getString(R.string.guard_tour_tts_network_restored)
                    // A voice connection alarm already announces the loss itself
                    userManager.currentUser.connectionAlarm !in
                            listOf(
                                AppSettings.ConnectionAlarm.VOICE_TTS,
                                AppSettings.ConnectionAlarm.SOUND_N_VOICE_TTS
                            ) -> ctx.getString(
                        R.string.guard_tour_tts_network_loss
                    )
                    else -> ""
                }
                // The empty text chosen for voice alarms ends here, so nothing is spoken twice.
                if (text.isNotBlank()) {
                    ttsPlayer.setChannelName(text)
                }
            }.subscribe()

        // Announce the battery level in 5% steps once it drops to 20% or below while not charging
        Observable
            .combineLatest(
                batteryMonitor.chargingState(),
                batteryMonitor.levelState(),
                { charging: Boolean, level: Int -> charging to level }
            )
            .compose(bindToLifecycle())
            .filter { (charging, level) -> !charging && level <= 20 && (level % 5 == 0) }
            .map { it.second }
            .distinctUntilChanged()
            .doOnNext {
                // Example while not charging: levels 22, 20, 19, 15 announce 20 and 15. If
                // charging is toggled at 20, distinctUntilChanged on the level prevents 20 from
                // being spoken again.
                ttsPlayer.setChannelName(ctx.getString(R.string.guard_tour_tts_low_battery, it))
            }.subscribe()
    }

    /**
     * Listeners are removed before the features may be disabled.
     */
    override fun onCleared() {
        FeatureHelper2(NfcFeature::class.java).useFeature { nfc ->
            synchronized(nfc.listeners) {
                nfc.listeners.remove(eventListener)
            }
        }
        qrScanFeature.useFeature { (it as QrScanFeatureApi).removeTextListener(mapListener) }
        // The task manager may still need NFC and QR, so both stay enabled while it is registered.
        if (!featureManager.isFeatureRegistered(TaskManagerFeature::class.java)) {
            featureManager.disableFeature(NfcFeature::class.java)
            qrScanFeature.setEnabled(false)
        }
        notifier?.clearNotifications()
        stop()
    }

    /**
     * Handles one scanned code. data is the raw text and mode is its source, and only "QR" and
     * "NFC" are processed after logging. Any result is reported through the repository's subjects
     * rather than returned.
     */
    fun onCodeScanned(data: String, mode: String) {
        // Can be replaced by a JSON wrapper, so code is what gets stored or sent, while data stays
        // the raw text.
        var code = data
        tourRepository.run {
            AutoTagLogger.debug(CompletePointLabel(data, mode))
            if (mode !in listOf("QR", "NFC")) return
            val tour = activeTour
            val tourIsStarted = tour?.status == WelsaFen.WelsaFenStatus.START
            if (tour != null && tourIsStarted) {
                // Text that is not valid JSON is wrapped as a guard_tour_point whose content is
                // the raw text, and code becomes that wrapper serialised.
                val qrCode = try {
                    gson.fromJson(data, WelsaFenQrCode::class.java)
                } catch (e: JsonSyntaxException) {
                    WelsaFenQrCode(data, "guard_tour_point").also { code = gson.toJson(it) }
                }

                val isFixedOrder = tour.codeType == WelsaFen.CodeType.FIXED
                val pendingPoints = pendingPointsSubject.value!!
                // Uses -1 when no point matches, so the expected name below falls back to an empty
                // string.
                val nextExpectedPointID =
                    WelsaFenRepository.findPointIdToScan(isFixedOrder, tour, qrCode, pendingPoints, data) ?: -1
                val expectedPointName =
                    tour.points?.find { it.pointId == nextExpectedPointID }?.name ?: ""

                // The error carries the expected point name so the user can be told which point to
                // scan.
                if (data.isEmpty() || qrCode?.type != "guard_tour_point") {
                    errorSubject.onNext(
                        CodeValidationResult(
                            Exception("Invalid code: $data"),
                            expectedPointName
                        )
                    )
                    return@run
                }
                // mode is already limited to QR or NFC, so the else branch cannot be reached.
                val scanMode = when (mode) {
                    "QR" -> GuardMode.QR
                    "NFC" -> GuardMode.NFC
                    else -> throw IllegalStateException("not reachable")
                }
                when (scanMode) {
                    // While unsynchronised, the scan is queued locally as a pending point instead
                    // of being sent.
                    GuardMode.QR, GuardMode.NFC -> if (isNotSynchronised()) {
                        // This lookup uses code, which may be the JSON wrapper, rather than data.
                        // When no point matches, a plain error is emitted and nothing is queued.
                        val finalPointId = WelsaFenRepository.findPointIdToScan(
                            isFixedOrder, tour, qrCode, pendingPoints, code
                        ) ?: return errorSubject.onNext(ErrorEvent(Exception()))
                        val finalPointName =
                            tour.points?.find { it.pointId == finalPointId }?.name ?: ""
                        // Removes any earlier pending entry for the same tour and point, so a
                        // rescan replaces it. Entries with pointId -1 are kept.
                        val pending = pendingPointsSubject.value!!.toMutableList().apply {
                            removeAll {
                                it.pointId != -1 && it.welsaFenId == tour.id && it.pointId == finalPointId
                            }
                        }
                        pending.add(
                            PendingPoint(
                                welsaFenId = tour.id,
                                pointId = finalPointId,
                                pointName = finalPointName,
                                tourMode = scanMode,
                                tourType = tour.codeType,
                                code = code,
                                autoUpload = tour.codeType == WelsaFen.CodeType.FREE
                            )
                        )
                        // distinct drops entries that are equal to one another before the list is
                        // published.
                        pendingPointsSubject.onNext(pending.distinct())
                    } else {
                        // While synchronised, the scan is sent right away.
                        scanCode(
                            scanMode, tour.codeType, code, expectedPointName,
                            if (tour.codeType == WelsaFen.CodeType.FIXED)
                                tour.points?.find { it.pointId == nextExpectedPointID }?.sequence?.let {
                                    // For FIXED tours this finds the name of the unvisited point
                                    // that comes next in sequence. For example, if the expected
                                    // point has sequence 3, it is the unvisited point with
                                    // sequence 4, and the result is an empty string if there is
                                    // none.
                                    tour.points?.find { t ->
                                        t.sequence == it + 1 && t.status == WelsaFenPoint.PointStatus.UNVISITED
                                    }?.name
                                } ?: ""
                            else "",
                            System.currentTimeMillis(),
                            NoOpAction, IgnoreAction
                        )
                    }
                    else -> throw IllegalStateException("not reachable")
                }
            } else {
                // Reached when there is no active tour or the active tour is not started.
                errorSubject.onNext(EmptyTourEvent())
            }
        }
    }

    override fun canNavigate(context: Context): Boolean {
        return true
    }

    override fun <T : Any?> createItems(host: T?): MutableList<FeatureViewFactory<T>>? {
        return null
    }

    /**
     * Lists the guard tour server events this screen wants to receive.
     */
    class WelsaFenEventQueue : ArrayDeque<Event>() {
        init {
            add(Event.GUARD_TOUR_CHECKPOINT)
            add(Event.GUARD_TOUR_CHECKPOINT_TOO_EARLY)
            add(Event.GUARD_TOUR_UPDATED)
            add(Event.GUARD_TOUR_CREATED)
            add(Event.GUARD_TOUR_DELETED)
            add(Event.GUARD_TOUR_STARTED)
            add(Event.GUARD_TOUR_FINISHED)
            add(Event.GUARD_TOUR_STOPPED)
            add(Event.GUARD_TOUR_PAUSED)
            add(Event.GUARD_TOUR_RESUMED)
            add(Event.GUARD_TOUR_POINT_SKIPPED)
            add(Event.GUARD_TOUR_TODO_TASK_CREATED)
            add(Event.GUARD_TOUR_TODO_TASK_UPDATED)
            add(Event.GUARD_TOUR_TODO_TASK_DELETED)
            add(Event.GUARD_TOUR_TODO_TASK_REPORT_CREATED)
            add(Event.GUARD_TOUR_TODO_TASK_REPORT_UPDATED)
            add(Event.GUARD_TOUR_TODO_TASK_REPORT_DELETED)
            add(Event.GUARD_TOUR_POINT_LISTENING_UPDATED)
            add(Event.GUARD_TOUR_POINT_LISTENING_CREATED)
            add(Event.GUARD_TOUR_POINT_LISTENING_DELETED)
        }
    }

    override fun getNavEntries(host: Any?): List<FeatureMenuItem>? = emptyList<FeatureMenuItem>()

    /**
     * Returns a new queue on every call, so callers can consume it without affecting later calls.
     */
    override fun getEvents(): Collection<Event> = WelsaFenEventQueue()
}
