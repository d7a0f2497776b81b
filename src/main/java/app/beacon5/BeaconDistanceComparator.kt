package app.beacon5

import app.beacon4.Beacon

/**
 * Orders beacons by distance, delegating the comparison to the view model.
 */
class BeaconDistanceComparator(
    private val viewModel: BeldaRixViewModel
) : Comparator<Beacon> {
    override fun compare(first: Beacon, second: Beacon) = viewModel.subscriptions.compare(
        first.distance, second.distance
    )
}
