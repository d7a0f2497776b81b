package app.beacon.dialogs

import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

class FilterChangeLambda(
    private val dialog: BeldaRixMaintenanceDialog
) : (FilterState) -> Unit {
    /**
     * Mode and threshold change each beacon's state, so every row is rebound.
     */
    override fun invoke(state: FilterState) {
        dialog.viewModel.setMode(state.mode)
        dialog.viewModel.setThreshold(state.threshold)

        dialog.adapter?.run {
            filterState = state
            updateBeacons(true)
        }
    }
}
