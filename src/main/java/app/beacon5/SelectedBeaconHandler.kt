/*
 * Rebuilds the UI state for a newly selected beacon. It stores the beacon, allows editing only
 * when its status is not PLACED, records whether it differs from the view model's current beacon,
 * and refreshes the navigation flags.
 */
package app.beacon5

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon.BeaconStatus

class SelectedBeaconHandler(
    private val viewModel: BeldaRixViewModel
) : (FixedBeacon) -> Unit {
    override fun invoke(beacon: FixedBeacon) {
        viewModel.uiStateMediator.run {
            // The !! needs the mediator to already hold a state, because each field is copied from
            // it.
            value = value!!.copy(
                selectedBeacon = beacon,
                editEnabled = beacon.status != BeaconStatus.PLACED,
                selectedBeaconWasChanged = viewModel.currentBeacon != beacon,
                previousEnabled = viewModel.canGoNext(),
                nextEnabled = viewModel.canGoPrevious()
            )
        }
    }
}
