/*
 * Routes several callbacks onto one held target: the beacon service-ready listener, an Rx Consumer
 * and Function, and the SearchView close listener. Each method casts target to the type it needs,
 * so an instance can only serve the callbacks that match the object it was built with; any other
 * call throws ClassCastException.
 */
package app.beacon10

import androidx.appcompat.widget.SearchView
import app.analytics.AutoTagLogger
import app.analytics.Logger2
import app.beacons.ProximityBeaconScanner
import app.channels.ui2.SearchCloseLogMessage
import app.channels.ui2.TabletSideFragment
import beacon.ScannedBeacon
import ui.sensorcheck.SensorCheckFeature
import io.reactivex.functions.Consumer
import com.kontakt.sdk.android.ble.connection.OnServiceReadyListener

class ConsumerAdapter(
        @JvmField val target: Any
) : OnServiceReadyListener, io.reactivex.functions.Function<Any?, Any>, Consumer<Any?>, SearchView.OnCloseListener {

    /**
     * Once the proximity service reports ready, this logs the connection and starts the scanner's
     * proximity manager.
     */
    override fun onServiceReady() {
        target as ProximityBeaconScanner
        AutoTagLogger.debug(ProximityBeaconScanner.ConnectedLogMessage)
        target.proximityManager.start()
    }

    override fun accept(t: Any?) {
        target as SensorCheckFeature
        // t must be a non-null Boolean; null or any other type throws.
        val isSensorEnabled = t as Boolean
        Logger2.debug("c", "enable sensorCheckRequiredOnStateUpdate $isSensorEnabled")
        if (isSensorEnabled){
            // Opens the dialog with argument 0 only when the flag is true; false just logs.
            target.startSensorCheckDialog(0)
        }
    }

    /**
     * Clears the search-active flag first, then refreshes the decoration.
     */
    fun onRetry() {
        target as TabletSideFragment
        AutoTagLogger.verbose(SearchCloseLogMessage)
        target.viewModel.setSearchActive(false)
        target.updateSearchDecorationVisibility()
    }

    /** Search closed: [onRetry]; false keeps SearchView's own close handling (clear and collapse). */
    override fun onClose(): Boolean {
        onRetry()
        return false
    }

    override fun apply(beacon: Any?): Any {
        target as BeaconSource
        // The input must be a ScannedBeacon; the result is whatever the BeaconSource target
        // produces for it.
        return target.process(beacon as ScannedBeacon)
    }
}
