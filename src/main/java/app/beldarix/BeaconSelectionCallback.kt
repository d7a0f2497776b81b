package app.beldarix

import app.beacon4.Beacon

class BeaconSelectionCallback(
    val fragment: BeldaRixFragment
) : Function1<Beacon.BeaconLoadEvent, Unit> {
    override fun invoke(beaconLoadEvent: Beacon.BeaconLoadEvent) {
        if (beaconLoadEvent != Beacon.NO_POSITION) {
            val controller = fragment.mapController
            if (controller != null) {
                // The reset below runs only when a controller exists, so a target that arrives
                // early stays pending.
                controller.selectPosition(
                    beaconLoadEvent,
                    fragment.computeCenterOffset(),
                    true
                )

                // the position has been handled, reset it
                fragment.viewModel.beaconTypeState.m(Beacon.NO_POSITION)
            }
        }
    }
}
