package app.beacon5

import app.beacon4.Beacon
import app.beacon4.Beacon.BeaconStatus

class SelectedBeaconHandler(
    private val viewModel: BeldaRixViewModel
) : (Beacon) -> Unit {
    /**
     * Copies the current UI state with fields derived from the chosen beacon, and throws if that
     * state is null.
     */
    override fun invoke(beacon: Beacon) {
        viewModel.uiStateMediator.run {
            value = value!!.copy(
                selectedBeacon = beacon,
                editEnabled = beacon.status != BeaconStatus.PLACED,
                canGoPrevious = viewModel.currentBeacon != beacon,
                previousEnabled = viewModel.canGoNext(),
                nextEnabled = viewModel.canGoPrevious()
            )
        }
    }
}
