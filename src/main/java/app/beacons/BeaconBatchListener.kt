package app.beacons

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue
import io.reactivex.subjects.PublishSubject

class BeaconBatchListener(
  private val beaconsSubject: PublishSubject<BeaconMeasureValue>
) : er.b_2() {
  override fun B(beacons: List<k4.b_2>?) {
    // Null or empty batches emit nothing, so downstream buffers see no empty updates.
    if (beacons != null && beacons.isNotEmpty()) {
      ProximityBeaconScanner.emitBeacons(beaconsSubject, beacons)
    }
  }

  /**
   * A single beacon is wrapped in a one-item list to share the batch emission path.
   */
  override fun i(beacon: k4.b_2?) {
    if (beacon != null) {
      ProximityBeaconScanner.emitBeacons(beaconsSubject, listOf(beacon))
    }
  }

}
