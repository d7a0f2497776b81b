/*
 * Applies a chosen beacon to BeldaRixViewModel2: it first stores it as the saved beacon, then
 * selects it.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

internal class BeaconSelectionHandler2(private val viewModel: BeldaRixViewModel2) : (FixedBeacon) -> Unit {
    override fun invoke(beacon: FixedBeacon) {
        viewModel.updateSavedBeacon(beacon)
        viewModel.selectBeacon(beacon)
    }
}
