/*
 * Stops the running service manager in one pass, in a fixed order: location, preference listeners,
 * the version checker, connection, features, calls, clients, transfers, events, database,
 * receivers and dialogs. It mostly resets each service's fields directly, hands a final step to
 * StopHandler on the io scheduler, and clears started last.
 */
package app.di

import android.telephony.PhoneStateListener
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.analytics.SilentCrashHandler
import app.dialog.RemoveAllDialogsLog
import app.dialog.StopLog as DialogStopLog
import app.location.LocationServiceImpl
import app.location.StopMessage as StopLocationLog
import app.location.StopIdleUpdatesMessage as UnregisterIdleLog
import app.transfer.StopLabel
import app.ui.support.isNovatekDefault
import app.receiver.StopMessageSupplier
import app.receiver.UnregisterErrorMessage
import app.versionupdate.StopLog
import io.reactivex.Observable
import java.util.concurrent.Callable

internal object CallController : Callable<Unit> {
    override fun call() {
        AutoTagLogger.debug(StopBeginLog)

        // The component must be set and must be a ServiceManagerImpl, or this line throws before
        // anything has been stopped.
        val serviceManager = AppComponentHolder.component!! as ServiceManagerImpl
        AutoTagLogger.debug(StopLogger(serviceManager))

        val locationService = serviceManager.locationService
        AutoTagLogger.debug(StopLocationLog)
        val idleReceiver = locationService.idleReceiver
        // The receiver is unregistered only when one exists, because Android throws
        // IllegalArgumentException for a receiver that is not registered; the idle subscription is
        // disposed only in this case too.
        if (idleReceiver != null) {
            locationService.context.unregisterReceiver(idleReceiver)
            locationService.idleSubscription?.dispose()
            AutoTagLogger.debug(UnregisterIdleLog)
        }
        locationService.gpsListener.stop()
        locationService.disposables.clear()
        // The subjects are given neutral values rather than completed, so current subscribers stay
        // attached and see an unknown location, no permission and no GPS need.
        val unknownLocation = LocationServiceImpl.unknownLocation
        locationService.calterixLocation.onNext(unknownLocation)
        locationService.locationGrantedSubject.onNext(false)
        locationService.gpsRequiredSubject.onNext(false)
        locationService.lastLocationState.onNext(LocationServiceImpl.emptyState)
        locationService.lastGpsLocation.onNext(unknownLocation)

        val settingsObserver = serviceManager.userManager
        val preferences = settingsObserver.preferences
        // Setting preferences to null makes a repeated stop skip this unregister.
        if (preferences != null) {
            preferences.unregisterOnSharedPreferenceChangeListener(settingsObserver)
            settingsObserver.preferences = null
        }

        // The version checker is torn down only when isNovatekDefault is false; otherwise it is
        // left untouched.
        if (!isNovatekDefault()) {
            val updateChecker = serviceManager.versionChecker
            AutoTagLogger.debug(StopLog)
            updateChecker.preferences?.unregisterOnSharedPreferenceChangeListener(updateChecker)
            updateChecker.preferences = null
            updateChecker.disposables?.dispose()
            updateChecker.connected = false
            val thread = updateChecker.thread
            // The thread is interrupted, not joined, so it may still be finishing when stop
            // returns.
            if (thread != null) {
                thread.interrupt()
                updateChecker.thread = null
            }
        }

        serviceManager.connectionManager.stop()

        val featureManager = serviceManager.featureManager
        Logger2.debug("g", "stop")
        featureManager.disposables.clear()
        val registry = featureManager.registry
        // Every registered feature is disabled before the table is cleared, and subscribers are
        // then told the count is 0.
        for (featureClass in registry.containers.keys()) {
            registry.disableFeature(featureClass)
        }
        registry.countSubject.onNext(0)
        registry.containers.clear()
        featureManager.statusCache.clear()
        Logger2.debug("g", "stop enabled features size=" + featureManager.registry.enabledInstances.size)
        Logger2.debug("g", "stop features size=" + featureManager.registry.allContainers.size)
        Logger2.debug("g", "stop statuses size=" + featureManager.statusCache.size)
        featureManager.initialized = false

        // Finish the shutdown asynchronously on the callback scheduler
        serviceManager.stopDisposable = Observable.just(0)
            .observeOn(serviceManager.logger.io())
            .subscribe(StopHandler(serviceManager), ThrowableReporter2)

        // These run right after the handler is scheduled, without waiting for it, so StopHandler
        // may run during or after these stops.
        serviceManager.callService.release()
        serviceManager.clientManager.stop()

        val notificationController = serviceManager.fileTransferService
        AutoTagLogger.debug(StopLabel)
        notificationController.disposables.clear()
        // Each subscription is disposed before the map is cleared, so none stays live after its
        // entry is gone.
        // Every shown notification is cancelled by key before the map is cleared, so none
        // outlives the service.
        Logger2.debug("f", "cancel")
        for (entry in notificationController.activeTransfers.entries) {
            // Dispose only the subscriptions that are still active
            entry.value.third?.takeUnless { it.isDisposed }?.dispose()
            notificationController.removeNotification(entry.key)
        }
        notificationController.activeTransfers.clear()

        // The database is closed only if one is open; a null database is skipped.
        serviceManager.eventsManager().disposables.clear()
        serviceManager.databaseSessionHolder.database?.close()

        val broadcastHolder = serviceManager.batteryMonitor
        val context = broadcastHolder.context
        // With no stored context the battery receiver is skipped; an unregister failure goes to
        // SilentCrashHandler and the shutdown goes on.
        if (context != null) {
            try {
                context.unregisterReceiver(broadcastHolder.receiver)
            } catch (e: Exception) {
                SilentCrashHandler(e)
            }
        }
        serviceManager.trafficRecorder.reset()

        val cellSignalMonitor = serviceManager.notificationHelper
        AutoTagLogger.debug(StopMessageSupplier)
        // A failed unregister is only logged, so the phone-state listener below is still detached.
        try {
            cellSignalMonitor.context.unregisterReceiver(cellSignalMonitor.callStateReceiver)
        } catch (e: Exception) {
            AutoTagLogger.warn(UnregisterErrorMessage(e))
        }
        // LISTEN_NONE stops all callbacks to this listener.
        cellSignalMonitor.telephonyManager.listen(cellSignalMonitor.phoneStateListener, PhoneStateListener.LISTEN_NONE)

        val dialogManager = serviceManager.serviceRegistry
        AutoTagLogger.debug(DialogStopLog)
        AutoTagLogger.debug(RemoveAllDialogsLog)
        // The manager is marked inactive before its dialogs are cleared.
        dialogManager.active = false
        dialogManager.dialogHost.clearDialogs()

        // Clearing started and the service listener comes last, after every service above has
        // stopped.
        serviceManager.started = false
        serviceManager.unregisterListener(serviceManager.serviceListener)
        AutoTagLogger.debug(StopLogger2(serviceManager))
    }
}
