/*
 * Stores a chosen set of BeldaRixState filters in settings, converted one to one into BeaconState.
 * It then applies the set to the adapter's list.
 */
package app.beacon.dialogs

import app.beacon4.BeldaRixState
import app.beldarix.BeaconState
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

class FilterSetLambda(
    private val dialog: BeldaRixMaintenanceDialog
) : (Set<BeldaRixState>) -> Unit {
    override fun invoke(stateSet: Set<BeldaRixState>) {
        dialog.settings.setBeaconMaintenanceFilters(
            stateSet.map {
                // Exhaustive with no else, so a new BeldaRixState must be mapped here for this to
                // compile.
                when (it) {
                    BeldaRixState.NOT_DEPLOYED -> BeaconState.NOT_DEPLOYED
                    BeldaRixState.NOT_PLACED -> BeaconState.NOT_PLACED
                    BeldaRixState.PLACED -> BeaconState.PLACED
                    BeldaRixState.LOW_BATTERY -> BeaconState.LOW_BATTERY
                    BeldaRixState.MAINTENANCE -> BeaconState.MAINTENANCE
                    BeldaRixState.CHANGED -> BeaconState.CHANGED
                    BeldaRixState.SELECTED -> BeaconState.SELECTED
                }
            }.toSet()
        )

        dialog.adapter?.run {
            activeFilters = stateSet
            // Not forced because only which beacons match changes, and DiffUtil dispatches the
            // rows that are added and removed.
            updateBeacons(false)
        }
    }
}
