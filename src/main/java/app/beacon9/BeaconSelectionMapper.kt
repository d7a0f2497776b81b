/*
 * Maps a beacon to the Single returned by BeldaRixViewModel2.resolveBeaconState, so it can sit
 * inside an Rx chain.
 */
package app.beacon9

import io.reactivex.Single
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

internal class BeaconSelectionMapper(private val viewModel: BeldaRixViewModel2) : (FixedBeacon) -> Single<FixedBeacon> {
    override fun invoke(beacon: FixedBeacon) = viewModel.resolveBeaconState(beacon)
}
