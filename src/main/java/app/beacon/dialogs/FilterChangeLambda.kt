/*
 * Saves new last-seen and low-battery thresholds to settings, then applies them to the adapter if
 * one exists.
 */
package app.beacon.dialogs

import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

class FilterChangeLambda(
    private val dialog: BeldaRixMaintenanceDialog
) : (FilterState) -> Unit {
    /**
     * The thresholds change each beacon's state, so every row is rebound.
     */
    override fun invoke(state: FilterState) {
        dialog.settings.setBeaconLastSeenDaysThreshold(state.lastSeen)
        dialog.settings.setBeaconLowBatteryThreshold(state.lowBattery)

        // filterState is set first because updateBeacons reads it, and with no adapter only the
        // settings change.
        dialog.adapter?.run {
            filterState = state
            updateBeacons(true)
        }
    }
}
