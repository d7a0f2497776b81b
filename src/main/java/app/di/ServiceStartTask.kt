package app.di

import android.app.NotificationManager
import android.content.Context
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.os.Build
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.audio.AudioErrorCallback
import app.audio.AudioRouteCallback
import app.audio.AudioStartLog
import app.audio.AudioStateCallback
import app.device.DeviceProfile
import app.encryption.EncryptionKeysErrorHandler
import app.encryption.EncryptionKeysHandler
import app.features.AliasFeature
import app.location.AlertEventErrorHandler
import app.location.AlertEventHandler
import app.location.IdleStartLog
import app.location.IdleStateErrorHandler
import app.location.IdleStateHandler
import app.location.LocationStartLog
import app.location.LocationStateErrorHandler
import app.location.LocationStateFilter
import app.location.LocationStateHandler
import app.location.LocationStateMapper
import app.location.LocationUpdateErrorHandler
import app.location.LocationUpdateFilter
import app.location.LocationUpdateHandler
import app.location.LocationUpdateStateErrorHandler
import app.location.LocationUpdateStateFilter
import app.location.LocationUpdateStateHandler
import app.location.ProviderEventAction
import app.location.ProviderEventErrorHandler
import app.location.ProviderEventFilter
import app.location.ProviderEventHandler
import app.location.RequestQueueErrorHandler
import app.location.RequestQueueFilter
import app.location.RequestQueueHandler
import app.location.RequestReadyFilter
import app.location.StatusEventErrorHandler
import app.location.StatusEventHandler
import app.mode.ModeUtils
import app.notification.NotificationChannelSetup
import app.receiver.CellInfoLog
import app.receiver.StartLog
import app.sound.SoundController
import app.store.StoreDatabaseHelper
import app.tasks.TaskQueueStartLog
import app.tasks.TaskQueueStartTask
import app.transfer.FileTransferStartLog
import app.ui.support.ContextExtensionsKt
import app.ui.support.NovatekFlavorKt
import userprofile.UpdateErrorHandler
import app.update.UpdateHandler
import app.update.UpdateStartLog
import com.norvivex.flex.PreferenceKeys
import com.norvivex.flex.TaskRunner
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver
import connection.LocalConnection
import connection.ReconnectingConnectionManagerImpl
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Starts every service manager in order; flag chooses a local connection or a reconnecting one.
 */
class ServiceStartTask(private val context: Context, private val flag: Boolean) : Callable<Unit> {
    override fun call() {
        AutoTagLogger.debug(StopLogMessage)
        // Throws if the component has not been set before this task runs.
        val serviceManager = AppComponentHolder.component!!
        AutoTagLogger.debug(StartHashLog(serviceManager))
        with(serviceManager) {
            val reconnectLoop = getConnectionManager()
            // The delegate is only replaced when the mode actually changes, so the existing
            // connection survives a repeated start with the same flag.
            if (reconnectLoop.started != flag) {
                reconnectLoop.started = flag
                reconnectLoop.delegate = if (flag) {
                    LocalConnection(
                        reconnectLoop.serviceContext,
                        reconnectLoop.serviceManagers,
                        reconnectLoop.settings
                    )
                } else {
                    ReconnectingConnectionManagerImpl(
                        reconnectLoop.serviceContext,
                        reconnectLoop.settings,
                        reconnectLoop.resourceSettings,
                        reconnectLoop.serviceManagers,
                        reconnectLoop.mediaSettings,
                        reconnectLoop.resourceMediaSettings
                    )
                }
            }
            // Components handed to the job manager below, as jobManager.components.
            val serviceSetup = BeaconListAdapter().apply {
                add(getServerConfig())
                add(channelHandler)
                add(presenceManager)
                add(getCallService())
                add(getAudioManager())
                add(getMediaManager())
                add(deviceManager)
            }

            val cellMonitor = cellSignalMonitor
            AutoTagLogger.debug(StartLog)
            // The cast throws if the phone service is unavailable.
            val telephonyManager = context.getSystemService("phone") as TelephonyManager
            cellMonitor.telephonyManager = telephonyManager
            // Call-state listening needs no location permission, so it is registered before the
            // permission check.
            telephonyManager.listen(cellMonitor.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            // Cell info updates need the coarse location permission
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED
            ) {
                // Flavors 140 and 141 skip cell-info listening even when the permission is
                // granted.
                if (!NovatekFlavorKt.isFlavor(140) && !NovatekFlavorKt.isFlavor(141)) {
                    cellMonitor.telephonyManager.listen(
                        cellMonitor.phoneStateListener,
                        PhoneStateListener.LISTEN_CELL_INFO
                    )
                    val allCellInfo = cellMonitor.telephonyManager.allCellInfo
                    // A null cell list is parsed as empty, so subscribers still get an initial
                    // value.
                    val cellInfo = cellMonitor.parseCellInfo(allCellInfo ?: emptyList())
                    val cellData = cellInfo.first
                    val signalData = cellInfo.second
                    AutoTagLogger.debug(CellInfoLog(cellMonitor, cellData))
                    // Pushes the initial snapshot so subscribers have data before the first
                    // callback arrives.
                    cellMonitor.cellSubject.onNext(cellData)
                    cellMonitor.signalSubject.onNext(signalData)
                }
            } else {
                cellMonitor.handleNoLocationPermission()
            }
            // Registered with READ_PHONE_STATE as the broadcaster permission, so only senders
            // holding it reach the receiver.
            ContextExtensionsKt.registerReceiverWithPermission(
                context,
                cellMonitor.phoneStateReceiver,
                IntentFilter("android.intent.action.PHONE_STATE"),
                "android.permission.READ_PHONE_STATE"
            )

            appState.getDeviceId().also { deviceId ->
                getAccountManager().setName(deviceId)
            }
            // Attaches whichever delegate was chosen above.
            getConnectionManager().delegate.attach(context)
            // Runs MessageTransformer once on the logger's scheduler; the disposable is kept so
            // StopHandler can dispose it.
            sessionManager = Observable.just(0)
                .observeOn(logger.getScheduler())
                .subscribe(MessageTransformer(this), ErrorHandler)
            getModeManager().start(context)
            getUserManager().init(context, false)

            val jobManager = getJobManager()
            Logger2.log("g", "start")
            jobManager.components = serviceSetup
            jobManager.context = context
            // A fresh one-count latch on each start; it is set before the worker starts.
            jobManager.startLatch = CountDownLatch(1)
            jobManager.worker.start()

            val fileTransferService = getFileTransferService()
            AutoTagLogger.debug(FileTransferStartLog)
            fileTransferService.context = context
            val notificationPresenter = fileTransferService.notificationPresenter
            val resources = context.resources
            val notificationManager =
                fileTransferService.context.getSystemService("notification") as NotificationManager?
            Logger2.log("f", "setNotificationManager $notificationManager")
            notificationPresenter.notificationManager = notificationManager
            TaskRunner.post(NotificationChannelSetup(resources, notificationPresenter))

            // Update handling is skipped entirely on the Novatek default build.
            if (NovatekFlavorKt.isNovatekDefault().not()) {
                val updateManager = getUpdateManager()
                AutoTagLogger.debug(UpdateStartLog)
                updateManager.context = context
                val updateNotificationManager = context.getSystemService("notification") as NotificationManager
                updateManager.notificationChannels.create(context.resources, updateNotificationManager)
                updateManager.disposables = CompositeDisposable()
                val preferences = updateManager.preferencesProvider.getPreferences(context)
                updateManager.preferences = preferences
                // The listener is registered before the manual call below, so no later change is
                // missed.
                preferences?.registerOnSharedPreferenceChangeListener(updateManager)
                // Replays the version_branch key once to apply the current value; throws if no
                // preferences were returned.
                updateManager.onSharedPreferenceChanged(updateManager.preferences!!, "version_branch")
                // initialized is set before the update subscription is added.
                updateManager.initialized = true
                updateManager.disposables!!.add(
                    updateManager.updateSource.observe()
                        .subscribe(UpdateHandler(updateManager), UpdateErrorHandler(updateManager))
                )
            }

            val profileManager = getProfileManager()
            val profileContext: Context? = context
            if (profileContext != null) {
                profileManager.preferences = profileManager.preferencesProvider.getPreferences(profileContext)
            }
            // If preferences stay null, registration is skipped, but the next line then throws.
            profileManager.preferences?.registerOnSharedPreferenceChangeListener(profileManager)
            // aliasEnabled must be set before the replay below, which reads it.
            profileManager.aliasEnabled = profileManager.featureManager.isEnabled(AliasFeature::class.java)
            profileManager.onSharedPreferenceChanged(profileManager.preferences!!, "name_alias_enable")

            val encryptionManager = getEncryptionManager()
            // Subscribes before loadKeys, so key changes made during loading are still seen.
            encryptionManager.disposables += encryptionManager.settings.observeKeys(
                listOf("dec_word", "enc_word", PreferenceKeys.KEY_ENCRYPTION, PreferenceKeys.KEY_ENCRYPTION_TYPE)
            ).subscribe(EncryptionKeysHandler(encryptionManager), EncryptionKeysErrorHandler)
            encryptionManager.loadKeys()

            // Opens the database eagerly; writableDatabase may create or upgrade it here.
            getDatabaseManager().database = StoreDatabaseHelper(context).writableDatabase

            val batteryMonitor = getBatteryMonitor()
            batteryMonitor.context = context
            // BATTERY_CHANGED is sticky, so registering returns the last intent, which is applied
            // at once for an initial reading.
            val batteryIntent = ContextExtensionsKt.registerReceiverCompat(
                context,
                batteryMonitor.batteryReceiver,
                IntentFilter("android.intent.action.BATTERY_CHANGED")
            )
            if (batteryIntent != null) {
                batteryMonitor.onBatteryChanged(batteryIntent)
            }

            val audioManager = getAudioManager()
            AutoTagLogger.debug(AudioStartLog)
            audioManager.context = context
            audioManager.soundController = SoundController(
                context,
                AudioRouteCallback(audioManager),
                AudioErrorCallback(audioManager),
                NovatekFlavorKt.isNovatekDefault(),
                AudioStateCallback(audioManager)
            )
            // The DeviceProfile and the timestamp are created and then discarded.
            DeviceProfile(context)
            System.currentTimeMillis()
            audioManager.playbackTimer.reset()

            mediaStore.context = context

            val taskManager = getTaskManager()
            AutoTagLogger.debug(TaskQueueStartLog)
            taskManager.taskQueue.post(TaskQueueStartTask(taskManager))

            // Sensors are only activated when the profile's current mode is active.
            if (ModeUtils.isActive(getProfileManager().getMode())) {
                getSensorManager().activate()
            }

            val locationService = getLocationService()
            AutoTagLogger.debug(LocationStartLog)
            // distinctUntilChanged drops repeated mapped states, so the handler only sees
            // transitions.
            locationService.disposables += locationService.locationSource.observeStates()
                .filter(LocationStateFilter)
                .map(LocationStateMapper(locationService))
                .distinctUntilChanged()
                .subscribe(LocationStateHandler(locationService), LocationStateErrorHandler)
            // locationUpdates is subscribed twice with different filters; both subscriptions share
            // the same disposables.
            locationService.disposables += locationService.locationUpdates
                .filter(LocationUpdateFilter)
                .subscribe(LocationUpdateHandler(locationService), LocationUpdateErrorHandler)
            locationService.disposables += locationService.requestQueue
                .filter(RequestQueueFilter)
                .filter(RequestReadyFilter)
                .subscribe(RequestQueueHandler(locationService), RequestQueueErrorHandler)
            locationService.disposables += locationService.providerEvents
                .filter(ProviderEventFilter)
                .doOnNext(ProviderEventAction(locationService))
                .subscribe(ProviderEventHandler(locationService.listener), ProviderEventErrorHandler)
            locationService.disposables += locationService.statusEvents
                .subscribe(StatusEventHandler(locationService.listener), StatusEventErrorHandler)
            locationService.disposables += locationService.alertEvents
                .subscribe(AlertEventHandler(locationService.listener), AlertEventErrorHandler)
            locationService.disposables += locationService.locationUpdates
                .filter(LocationUpdateStateFilter)
                .subscribe(LocationUpdateStateHandler(locationService.listener), LocationUpdateStateErrorHandler)
            // Device idle tracking on Android 9+, and from Android 6 on the XP8800
            val sdk = Build.VERSION.SDK_INT
            // True on API 28+ and on XP8800 devices from API 23; sdk >= 23 is implied when sdk >=
            // 28.
            if (sdk >= 23 && (sdk >= 28 || Build.MODEL == "XP8800")) {
                AutoTagLogger.debug(IdleStartLog)
                val receiver = DeviceIdleReceiver()
                // Assigned before registration, because the registration call reads idleObserver
                // back.
                locationService.idleObserver = receiver
                locationService.disposables += receiver.idleStates.distinctUntilChanged()
                    .subscribe(IdleStateHandler(locationService), IdleStateErrorHandler)
                ContextExtensionsKt.registerReceiverCompat(
                    locationService.context,
                    locationService.idleObserver,
                    locationService.idleObserver.intentFilter
                )
            }

            // Marked started only after every manager is set up, just before the service listener
            // is added.
            isStarted = true
            addListener(serviceListener)
            AutoTagLogger.debug(StartLogger(serviceManager))
            return
        }
    }
}
