package app.beldarix

import app.beacon4.Beacon

class BeaconUpdateLogger(val beacons: List<Beacon>) : Function0<String> {
    override fun invoke(): String {
        // Builds the message only when invoked, so the list is stringified only on demand.
        return "subscribeToDataUpdates: beacons=$beacons"
    }
}
