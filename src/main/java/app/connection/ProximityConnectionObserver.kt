package app.connection

import app.analytics.AutoTagLogger
import app.proximity.ProximityConnectedLog
import app.proximity.ProximityScanner
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener

/**
 * Starts the scan of a proximity scanner once its manager is connected to the scan service.
 */
class ProximityConnectionObserver(private val scanner: ProximityScanner) : OnServiceReadyListener {
    override fun onServiceReady() {
        AutoTagLogger.debug(ProximityConnectedLog)
        scanner.proximityManager.startScanning()
    }
}
