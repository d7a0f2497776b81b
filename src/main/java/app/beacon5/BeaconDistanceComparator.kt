package app.beacon5

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

/**
 * Orders beacons by name, delegating the comparison to the view model's version comparator
 * ("B.2" before "B.10").
 */
class BeaconDistanceComparator(
    private val viewModel: BeldaRixViewModel
) : Comparator<FixedBeacon> {
    override fun compare(first: FixedBeacon, second: FixedBeacon) = viewModel.versionComparator.compare(
        first.name, second.name
    )
}
