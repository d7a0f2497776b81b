/*
 * Forwards the SDK's iBeacon callbacks into the scan's subject; both batch updates and single
 * discoveries go through emitResults, and the region is ignored.
 */
package app.proximity

import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion
import io.reactivex.subjects.PublishSubject

class ScanObserver(
    private val subject: PublishSubject<ScanResultWrapper>,
) : SimpleIBeaconListener() {
    override fun onIBeaconsUpdated(results: List<IBeaconDevice>?, region: IBeaconRegion?) {
        // Null or empty updates emit nothing.
        if (!results.isNullOrEmpty()) {
            ProximityScanner.emitResults(subject, results)
        }
    }

    override fun onIBeaconDiscovered(result: IBeaconDevice?, region: IBeaconRegion?) {
        // A null discovery is skipped; a present one is wrapped in a one-item list.
        result?.let { ProximityScanner.emitResults(subject, listOf(it)) }
    }
}
