/*
 * Adapts Kontakt SDK iBeacon callbacks to a subject of single measures. Batch updates and single
 * discoveries both go to ProximityBeaconScanner.emitBeacons, which turns each device into a
 * measure and pushes it to the subject given at construction. Null or empty input emits nothing.
 */
package app.beacons

import com.kontakt.sdk.android.ble.manager.listeners.simple.SimpleIBeaconListener
import com.kontakt.sdk.android.common.profile.IBeaconDevice
import com.kontakt.sdk.android.common.profile.IBeaconRegion
import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import io.reactivex.subjects.PublishSubject

class BeaconBatchListener(
  private val beaconsSubject: PublishSubject<BeaconMeasureValue>
) : SimpleIBeaconListener() {
  override fun onIBeaconsUpdated(beacons: List<IBeaconDevice>?, region: IBeaconRegion?) {
    if (beacons != null && beacons.isNotEmpty()) {
      ProximityBeaconScanner.emitBeacons(beaconsSubject, beacons)
    }
  }

  override fun onIBeaconDiscovered(beacon: IBeaconDevice?, region: IBeaconRegion?) {
    if (beacon != null) {
      ProximityBeaconScanner.emitBeacons(beaconsSubject, listOf(beacon))
    }
  }

}
