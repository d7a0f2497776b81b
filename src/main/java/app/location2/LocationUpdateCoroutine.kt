/*
 * Bridges the app's location observer callbacks into a coroutine channel for LocationSender. run
 * first emits the last known GPS location, then registers a LocationWarningListener that turns
 * each update into a MaptoolPosition and sends it into the ProducerScope. It then suspends until
 * the channel closes, at which point it unregisters the listener. The listener also warns through
 * the session's notificationHelper when the update interval falls behind a short share interval.
 */
package app.location2

import android.location.Location
import app.analytics.Logger2
import app.di.AppComponentHolder
import app.location.IndoorLocationSource
import app.location.LocationView
import com.norvivex.connectiongateway.retrofit.map.dto.MaptoolPosition
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.channels.trySendBlocking

/**
 * Emits [MaptoolPosition] updates into a callback flow.
 *
 * @see LocationUpdateCoroutine.LocationWarningListener
 * @see LocationUpdateCoroutine.run
 */
class LocationUpdateCoroutine(
    private val session: LocationSender,
    private val intervalMillis: Long,
) {
    /**
     * Registered through AppComponentHolder; only interval changes and location updates are acted
     * on, and the other LocationView callbacks do nothing.
     */
    private class LocationWarningListener(
        private val producerScope: ProducerScope<MaptoolPosition>,
        private val session: LocationSender,
        private val intervalMillis: Long,
    ): LocationView {
        override fun setUpdateInterval(intervalMillis: Long) {
            val shareLocationIntervalMillis = this.intervalMillis
            // Warns only when the share interval is under 10 s and the new update interval exceeds
            // it. For example, a share interval of 5000 ms with updates every 8000 ms warns, while
            // a share interval of 15000 ms never does.
            if (shareLocationIntervalMillis < 10000L && intervalMillis > shareLocationIntervalMillis) {
                showSlowUpdatesWarning(intervalMillis, "checkGpsLocationUpdatesDelta", shareLocationIntervalMillis, session)
            }
        }

        override fun setGpsPermitted(permitted: Boolean) {}

        override fun onGpsLocationStateUpdate(enabled: Boolean) {}

        override fun onLocationUpdate(location: Location) {
            val position = MaptoolPosition(location)
            // trySendBlocking blocks this thread while the channel buffer is full and returns a
            // failed result rather than throwing once the channel is closed; that result is
            // ignored.
            producerScope.trySendBlocking(position)
        }

        override fun onLocationInternal(location: Location) {}
    }

    /**
     * Must run inside a callbackFlow: awaitClose suspends until the collector cancels, so run
     * returns only when the flow ends.
     */
    suspend fun run(producerScope: ProducerScope<MaptoolPosition>) {
        // Emit the last known location first
        val gpsService = AppComponentHolder.getModule(IndoorLocationSource::class.java)
        val location = gpsService.gpsLocation
        if (location != null) {
            val position = MaptoolPosition(location)
            producerScope.trySendBlocking(position)
        }
        // Listen for location updates
        val locationWarningListener = LocationWarningListener(
            producerScope,
            session,
            intervalMillis)
        AppComponentHolder.registerObserver(locationWarningListener)
        // Unregister the listener when the flow is closed
        producerScope.awaitClose {
            AppComponentHolder.unregisterObserver(locationWarningListener)
        }
    }
}

/**
 * Inline, so the body is expanded at each call site; it logs the delta, then asks the notification
 * helper to show the warning.
 */
inline fun showSlowUpdatesWarning(delta: Long, name: String, shareLocationIntervalMillis: Long, session: LocationSender) {
    Logger2.verbose("ShareLocationInteractor", "$name: delta=$delta > shareLocationIntervalMillis=$shareLocationIntervalMillis")

    Logger2.verbose("ShareLocationInteractor", "showWarningNotification")
    session.notificationHelper.showWarningNotification()
}
