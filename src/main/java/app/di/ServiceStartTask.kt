/*
 * Starts the service's subsystems in a fixed order on the ServiceManagerImpl held by
 * AppComponentHolder. First it picks the connection delegate from the flag. It then starts phone
 * and cell monitoring, attaches the connection and initializes the mode, client, job, update,
 * profile and encryption managers. After that it opens the database, seeds the battery state and
 * wires the location and idle subscriptions. Only when all of that has finished does it mark the
 * manager started, reactivate the service registry and register the service listener, so a failure
 * partway leaves started unchanged.
 */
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
import app.audio.InitMessage as AudioStartLog
import app.location.FailureLogger
import app.location.GpsLocationUpdateRef
import app.location.GpsStateRef
import app.location.GpsStateUpdateRef
import app.location.HasLocationFilter
import app.location.HasValidCoordinates
import app.location.IdleErrorHandler
import app.location.IdleStartLog
import app.location.IdleStateRef
import app.location.IndoorPositionHandler
import app.location.IsValidLocationFilter
import app.location.ListenerErrorHandler
import app.location.LocationUpdateRef
import app.location.NotInitialLocationFilter
import app.location.NotSentinelFilter
import app.location.PermissionCheckFunc
import app.location.RequirementsRef
import app.location.SourceTypeFilter
import app.location.StartLog as LocationStartLog
import app.location.SubscriptionErrorHandler
import app.location.TimeoutErrorHandler
import app.location.UpdateInnerLocationRef
import app.receiver.StartStateLog as CellInfoLog
import app.receiver.StartLog
import app.store.StoreDatabaseHelper
import app.ui.support.equalsNovatekIgnoreCase
import app.ui.support.isNovatekDefault
import app.ui.support.registerReceiverCompat
import app.ui.support.registerReceiverWithPermission
import app.versionupdate.ManagerErrorHandler
import app.versionupdate.ManagerReadyHandler as UpdateHandler
import app.versionupdate.StartLog as UpdateStartLog
import com.norvivex.flex.SettingsStore
import io.SettingsReloadAction as EncryptionKeysHandler
import io.ThrowableReporter as EncryptionKeysErrorHandler
import com.norvivex.flex.service.managers.location.idle.DeviceIdleReceiver
import connection.LocalConnection
import connection.ReconnectingConnectionManagerImpl
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.plusAssign
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * The flag picks the connection delegate (true gives LocalConnection) and is logged; the context
 * supplies system services, receivers and preferences.
 */
class ServiceStartTask(private val context: Context, private val flag: Boolean) : Callable<Unit> {
    override fun call() {
        AutoTagLogger.debug(StartLogger2(flag))
        // AppComponentHolder.component must already be set before call; a null throws
        // NullPointerException and a different implementation throws ClassCastException.
        val serviceManager = AppComponentHolder.component!! as ServiceManagerImpl
        AutoTagLogger.debug(StartHashLog(serviceManager))
        with(serviceManager) {
            val reconnectLoop = connectionManager
            // The delegate is replaced only when the flag differs from started. For example,
            // started=false with flag=true installs LocalConnection, while a second call with true
            // keeps the existing delegate.
            if (reconnectLoop.started != flag) {
                reconnectLoop.started = flag
                reconnectLoop.delegate = if (flag) {
                    LocalConnection(
                        reconnectLoop.serviceContext,
                        reconnectLoop.serviceManagers,
                        reconnectLoop.settings
                    )
                } else {
                    // Unlike the local delegate, the reconnecting delegate also receives the
                    // resource and media settings.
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
            val cellMonitor = notificationHelper
            AutoTagLogger.debug(StartLog)
            // "phone" is the telephony service name; the manager is stored on the monitor so that
            // the later listen calls and the cell-info read use the same instance.
            val telephonyManager = context.getSystemService("phone") as TelephonyManager
            cellMonitor.telephonyManager = telephonyManager
            // Call-state listening is registered whether or not the location permission below is
            // granted.
            telephonyManager.listen(cellMonitor.phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
            // Cell info updates need the coarse location permission
            if (ContextCompat.checkSelfPermission(context, "android.permission.ACCESS_COARSE_LOCATION")
                == PackageManager.PERMISSION_GRANTED
            ) {
                // Cell-info listening and the first cell-info read are skipped when either of the
                // two device checks matches; in that case neither subject receives a first value
                // here.
                if (!equalsNovatekIgnoreCase(140) && !equalsNovatekIgnoreCase(141)) {
                    cellMonitor.telephonyManager.listen(
                        cellMonitor.phoneStateListener,
                        PhoneStateListener.LISTEN_CELL_INFO
                    )
                    // allCellInfo can be null, so processCellInfo is given an empty list in that
                    // case.
                    val allCellInfo = cellMonitor.telephonyManager.allCellInfo
                    val cellInfo = cellMonitor.processCellInfo(allCellInfo ?: emptyList())
                    val cellData = cellInfo.first
                    val signalData = cellInfo.second
                    AutoTagLogger.debug(CellInfoLog(cellMonitor, cellData))
                    // The pair's first value goes to signalLevelSubject and its second to
                    // networkTypeSubject, so subscribers get a value before any listener callback
                    // arrives.
                    cellMonitor.signalLevelSubject.onNext(cellData)
                    cellMonitor.networkTypeSubject.onNext(signalData)
                }
            } else {
                // Without the coarse location permission, startListening is used instead of
                // cell-info listening.
                cellMonitor.startListening()
            }
            // The call-state receiver is registered for PHONE_STATE broadcasts, and
            // READ_PHONE_STATE is passed as the permission argument.
            context.registerReceiverWithPermission(
                cellMonitor.callStateReceiver,
                IntentFilter("android.intent.action.PHONE_STATE"),
                "android.permission.READ_PHONE_STATE"
            )

            // The device id becomes the download task's name.
            appState.getDeviceId().also { deviceId ->
                downloadTask.setName(deviceId)
            }
            // This attaches whichever delegate is current: the one just installed, or the earlier
            // one when the flag did not change.
            connectionManager.delegate.attach(context)
            // Runs ContextConsumer once on the logger's scheduler; the disposable is kept so
            // StopHandler can dispose it.
            disposable = Observable.just(0)
                .observeOn(logger.io())
                .subscribe(ContextConsumer(this), ErrorHandler)
            modeManager.init(context)
            clientManager.initialize(context, false)

            val jobManager = featureManager
            Logger2.log("g", "start")
            jobManager.context = context
            // Each start replaces the latch with a new one of count 1, so waiters block until it
            // is counted down once, and a latch from an earlier start is not reused.
            jobManager.readyLatch = CountDownLatch(1)

            // The whole version-update setup runs only when isNovatekDefault() returns false.
            if (isNovatekDefault().not()) {
                val updateManager = versionChecker
                AutoTagLogger.debug(UpdateStartLog)
                updateManager.context = context
                val updateNotificationManager = context.getSystemService("notification") as NotificationManager
                updateManager.notifier?.init(context.resources, updateNotificationManager)
                // A fresh CompositeDisposable is created on each start to hold the update
                // subscription.
                updateManager.disposables = CompositeDisposable()
                val preferences = updateManager.settings.getPreferences(context)
                updateManager.preferences = preferences
                preferences?.registerOnSharedPreferenceChangeListener(updateManager)
                // This is called by hand with "version_branch" to apply the stored value at once
                // instead of waiting for a change. It throws if getPreferences returned null.
                updateManager.onSharedPreferenceChanged(updateManager.preferences!!, "version_branch")
                // connected is set before the update subscription is added.
                updateManager.connected = true
                updateManager.disposables!!.add(
                    updateManager.gatewayHelper.connections()
                        .subscribe(UpdateHandler(updateManager), ManagerErrorHandler(updateManager))
                )
            }

            val profileManager = userManager
            val profileContext: Context? = context
            if (profileContext != null) {
                profileManager.preferences = profileManager.settings.getPreferences(profileContext)
            }
            profileManager.preferences?.registerOnSharedPreferenceChangeListener(profileManager)
            // As with the update manager, the current "name_alias_enable" value is applied at
            // once. It throws if no preferences were obtained.
            profileManager.onSharedPreferenceChanged(profileManager.preferences!!, "name_alias_enable")

            val encryptionManager = e2eeState
            // Subscribes before reloadSettings, so key changes made during loading are still seen.
            encryptionManager.queue += encryptionManager.settings.observePreferences(
                listOf("dec_word", "enc_word", SettingsStore.pttKeySuffix, SettingsStore.msgKeySuffix)
            ).subscribe(EncryptionKeysHandler(encryptionManager), EncryptionKeysErrorHandler)
            // reloadSettings loads the keys after the watch on them is in place.
            encryptionManager.reloadSettings()

            // The writable database is opened here and kept on the session holder for later use.
            databaseSessionHolder.database = StoreDatabaseHelper(context).writableDatabase

            val batteryMonitor = this.batteryMonitor
            batteryMonitor.context = context
            // The intent returned by registering for BATTERY_CHANGED, when not null, is applied at
            // once, so the battery state is known before the next broadcast.
            val batteryIntent = context.registerReceiverCompat(
                batteryMonitor.receiver,
                IntentFilter("android.intent.action.BATTERY_CHANGED")
            )
            if (batteryIntent != null) {
                batteryMonitor.onBatteryChanged(batteryIntent)
            }

            AutoTagLogger.debug(AudioStartLog)

            val locationService = this.locationService
            AutoTagLogger.debug(LocationStartLog())
            // Status changes are filtered by source type and mapped through the permission check.
            // distinctUntilChanged means RequirementsRef is told only when the mapped result
            // changes.
            locationService.disposables += locationService.featureManager.observeStatus()
                .filter(SourceTypeFilter())
                .map(PermissionCheckFunc(locationService))
                .distinctUntilChanged()
                .subscribe(RequirementsRef(locationService), FailureLogger)
            // lastGpsLocation is subscribed twice with different filters; both subscriptions share
            // the same disposables.
            locationService.disposables += locationService.lastGpsLocation
                .filter(NotInitialLocationFilter)
                .subscribe(UpdateInnerLocationRef(locationService), TimeoutErrorHandler())
            // Only location states that pass both the sentinel check and the coordinate check
            // reach the indoor position handler.
            locationService.disposables += locationService.lastLocationState
                .filter(NotSentinelFilter)
                .filter(HasValidCoordinates)
                .subscribe(IndoorPositionHandler(locationService), SubscriptionErrorHandler())
            // Each valid own fix is the signed-in user's location too, which the map reads.
            locationService.disposables += locationService.calterixLocation
                .filter(IsValidLocationFilter())
                .doOnNext { locationService.user.location = it }
                .subscribe(LocationUpdateRef(locationService.settings), ListenerErrorHandler())
            // The GPS-required and location-granted streams are each written into settings by
            // their own handler.
            locationService.disposables += locationService.gpsRequiredSubject
                .subscribe(GpsStateRef(locationService.settings), FailureLogger)
            locationService.disposables += locationService.locationGrantedSubject
                .subscribe(GpsStateUpdateRef(locationService.settings), FailureLogger)
            locationService.disposables += locationService.lastGpsLocation
                .filter(HasLocationFilter())
                .subscribe(GpsLocationUpdateRef(locationService.settings), FailureLogger)
            // Device idle tracking on Android 9+, and from Android 6 on the XP8800
            val sdk = Build.VERSION.SDK_INT
            // Example: SDK 26 on any other model skips idle tracking, while SDK 28 on any model
            // enables it.
            if (sdk >= Build.VERSION_CODES.M && (sdk >= Build.VERSION_CODES.P || Build.MODEL == "XP8800")) {
                AutoTagLogger.debug(IdleStartLog())
                val receiver = DeviceIdleReceiver()
                // Assigned before registration, because the registration call reads idleReceiver
                // back.
                locationService.idleReceiver = receiver
                // distinctUntilChanged passes on only real idle-state transitions to IdleStateRef.
                locationService.disposables += receiver.idleSubjectRef.distinctUntilChanged()
                    .subscribe(IdleStateRef(locationService), IdleErrorHandler())
                locationService.context.registerReceiverCompat(
                    locationService.idleReceiver!!,
                    locationService.idleReceiver!!.intentFilter
                )
            }

            // started is set only after every step above has completed, so an exception earlier
            // leaves it unchanged.
            started = true
            // The stop marked the dialog manager inactive; dialogs are shown again from here on.
            serviceRegistry.active = true
            // The service listener is registered last, after the manager is marked started and the
            // registry active.
            registerListener(serviceListener)
            AutoTagLogger.debug(StartLogger(serviceManager))
            return
        }
    }
}
