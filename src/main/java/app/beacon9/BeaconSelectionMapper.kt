package app.beacon9

import app.beacon4.Beacon

/**
 * Maps a beacon to the state the view model resolves for it.
 */
internal class BeaconSelectionMapper(private val viewModel: BeldaRixViewModel2) : (Beacon) -> Any {
    override fun invoke(beacon: Beacon) = viewModel.resolveBeaconState(beacon)
}
