package app.beacon5

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * Orders beacons by distance, delegating the comparison to the view model.
 */
class BeaconDistanceComparator(
    private val viewModel: BeldaRixViewModel
) : Comparator<FixedBeacon> {
    override fun compare(first: FixedBeacon, second: FixedBeacon) = viewModel.subscriptions.compare(
        first.distance, second.distance
    )
}
