package app.di

import android.telephony.PhoneStateListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.dialog.RemoveAllDialogsLog
import app.dialog.StopLog as DialogStopLog
import app.location.LocationServiceImpl
import app.location.StopLocationLog
import app.location.UnregisterIdleLog
import app.transfer.StopLabel
import app.platform.PlatformInfo
import app.receiver.StopMessageSupplier
import app.receiver.UnregisterErrorMessage
import app.versionupdate.StopLog
import io.reactivex.rxjava3.core.Observable
import java.util.concurrent.Callable

/**
 * Tears down every service the component holds, in a fixed order, then marks the component
 * stopped. Needs AppComponentHolder.component set, or the !! throws before anything is stopped.
 */
internal object CallController : Callable<Unit> {
    override fun call() {
        AutoTagLogger.debug(StopBeginLog)

        val serviceManager = AppComponentHolder.component!!
        AutoTagLogger.debug(StopEnterLog(serviceManager))

        val locationService = serviceManager.locationService()
        AutoTagLogger.debug(StopLocationLog)
        val idleReceiver = locationService.idleReceiver
        // The receiver is only registered while idleReceiver is non-null, so unregistering without
        // this check would throw for a receiver that was never registered.
        if (idleReceiver != null) {
            locationService.context.unregisterReceiver(idleReceiver)
            locationService.idleDisposable?.dispose()
            AutoTagLogger.debug(UnregisterIdleLog)
        }
        // Updates are stopped before the subjects are reset, so no late fix can overwrite the
        // unknown location pushed below.
        locationService.locationProvider().stopUpdates()
        locationService.disposables.clear()
        // Subscribers see the same unknown value on both lastLocation and reportedLocation, and
        // GPS and location read as disabled.
        val unknownLocation = LocationServiceImpl.unknownLocation
        locationService.lastLocation.onNext(unknownLocation)
        locationService.locationEnabled.onNext(false)
        locationService.gpsEnabled.onNext(false)
        locationService.status.onNext(LocationServiceImpl.defaultStatus)
        locationService.reportedLocation.onNext(unknownLocation)

        val settingsObserver = serviceManager.settingsObserver()
        val preferences = settingsObserver.preferences
        // Clearing preferences after unregistering makes a second stop skip this block rather than
        // unregister twice.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(settingsObserver)
            settingsObserver.preferences = null
        }

        // The update checker is only touched when the platform is not restricted.
        if (!PlatformInfo.isRestricted()) {
            val updateChecker = serviceManager.updateChecker()
            AutoTagLogger.debug(StopLog)
            updateChecker.preferences?.unregisterOnSharedPreferenceChangeListener(updateChecker)
            updateChecker.preferences = null
            updateChecker.disposables?.dispose()
            updateChecker.running = false
            val thread = updateChecker.thread
            // The thread reference is dropped after the interrupt, so a later start does not see a
            // stale worker.
            if (thread != null) {
                thread.interrupt()
                updateChecker.thread = null
            }
            updateChecker.checkTask?.cancel()
        }

        serviceManager.connectionManager().stop()

        val featureManager = serviceManager.featureManager()
        Logger2.debug("g", "stop")
        featureManager.disposables.clear()
        val registry = featureManager.registry
        // Every feature is disabled before the map is cleared; clearing first would leave enabled
        // features with no way to disable them.
        for (featureClass in registry.features.keys()) {
            registry.disable(featureClass)
        }
        // The enabled count is pushed as zero directly rather than waiting on each disable call to
        // update it.
        registry.enabledCountSubject.onNext(0)
        registry.features.clear()
        featureManager.statuses.clear()
        Logger2.debug("g", "stop enabled features size=" + featureManager.registry.enabledFeatures().size)
        Logger2.debug("g", "stop features size=" + featureManager.registry.allFeatures().size)
        Logger2.debug("g", "stop statuses size=" + featureManager.statuses.size)
        featureManager.started = false

        // Finish the shutdown asynchronously on the callback scheduler
        serviceManager.stopDisposable = Observable.just(0)
            .observeOn(serviceManager.schedulers.callbackScheduler())
            .subscribe(StopCompletion(serviceManager), ThrowableReporter2)

        serviceManager.audioPlayer().release()
        serviceManager.streamController().stop()

        val notificationController = serviceManager.notificationController()
        AutoTagLogger.debug(StopLabel)
        notificationController.disposables.clear()
        // Each subscription is disposed before the map is cleared, so none stays live after its
        // entry is gone.
        for (subscription in notificationController.subscriptions.values) {
            // Dispose only the subscriptions that are still active
            subscription.takeUnless { it.first.isDisposed }?.first?.dispose()
        }
        notificationController.subscriptions.clear()
        val presenter = notificationController.presenter
        Logger2.debug("f", "cancel")
        // Every shown notification is cancelled by key, so none outlives the service.
        for (entry in presenter.notifications.entries) {
            presenter.cancel(entry.key)
        }

        serviceManager.eventsManager().disposables.clear()
        serviceManager.databaseHolder().db?.close()

        val broadcastHolder = serviceManager.broadcastHolder()
        val context = broadcastHolder.context
        // A null context means the receiver was never registered, so there is nothing to
        // unregister. Failures are reported and the stop carries on.
        if (context != null) {
            try {
                context.unregisterReceiver(broadcastHolder.receiver)
            } catch (e: Exception) {
                SilentCrashHandler(e)
            }
        }
        serviceManager.audioRouter().shutdown()
        serviceManager.trafficRecorder().reset()

        val cellSignalMonitor = serviceManager.cellSignalMonitor
        AutoTagLogger.debug(StopMessageSupplier)
        // An unregister failure is only logged, so the telephony listener below is still removed.
        try {
            cellSignalMonitor.context.unregisterReceiver(cellSignalMonitor.receiver)
        } catch (e: Exception) {
            AutoTagLogger.warn(UnregisterErrorMessage(e))
        }
        cellSignalMonitor.telephonyManager.listen(cellSignalMonitor.listener, PhoneStateListener.LISTEN_NONE)

        val dialogManager = serviceManager.dialogManager
        AutoTagLogger.debug(DialogStopLog)
        AutoTagLogger.debug(RemoveAllDialogsLog)
        // The manager is marked inactive before dismissing, so the queue is emptied while nothing
        // new can be shown.
        dialogManager.active = false
        dialogManager.dialogQueue.dismissAll()

        // Clearing started and the state observer comes last, after every service above has
        // stopped.
        serviceManager.started = false
        serviceManager.unregisterObserver(serviceManager.stateObserver)
        AutoTagLogger.debug(StopLogger2(serviceManager))
    }
}
