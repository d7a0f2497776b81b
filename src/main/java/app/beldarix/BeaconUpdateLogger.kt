/*
 * Builds a log message listing the beacons, and builds it only when invoked.
 */
package app.beldarix

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class BeaconUpdateLogger(val beacons: List<FixedBeacon>) : Function0<String> {
    override fun invoke(): String {
        return "subscribeToDataUpdates: beacons=$beacons"
    }
}
