package app.beacon9

import app.beacon4.Beacon

/**
 * Updates the saved beacon before selecting it, so the selection is compared to the new saved
 * copy.
 */
internal class BeaconSelectionHandler2(private val viewModel: BeldaRixViewModel2) : (Beacon) -> Unit {
    override fun invoke(beacon: Beacon) {
        viewModel.updateSavedBeacon(beacon)
        viewModel.selectBeacon(beacon)
    }
}
