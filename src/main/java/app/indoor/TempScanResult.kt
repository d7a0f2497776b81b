/*
 * Beacon measurement with an expiry time. The secondary constructor turns a relative lifetime in
 * milliseconds into an absolute wall-clock deadline, e.g. a lifetime of 5000 at time T gives
 * T+5000.
 */
package app.indoor

import com.norvivex.connectiongateway.retrofit.indoor.dto.BeaconMeasureValue

data class TempScanResult(var lifetime: Long, var value: BeaconMeasureValue) {
    constructor(
        lifetimeMillis: Long,
        beaconId: String?,
        distance: Double?,
        mac: String?,
        rssi: Int?
    ) : this(
        System.currentTimeMillis() + lifetimeMillis,
        BeaconMeasureValue(beaconId, distance, mac, rssi)
    )
}
