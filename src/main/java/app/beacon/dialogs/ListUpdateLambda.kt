/*
 * Rebuilds the adapter's level names from the wrappers, keyed by id, and forces a full rebind so
 * rows show the new names.
 */
package app.beacon.dialogs

import app.beacon4.FixedBeaconLevelWrapper
import com.norvivex.flex.features.beacon_placement.presentation.dialog.BeldaRixMaintenanceDialog

class ListUpdateLambda(
    private val dialog: BeldaRixMaintenanceDialog
) : (List<FixedBeaconLevelWrapper>) -> Unit {
    override fun invoke(wrappers: List<FixedBeaconLevelWrapper>) {
        val adapter = dialog.adapter ?: return
        adapter.levelNames = wrappers
            .associateBy({ it.id }, { it.name })
        adapter.updateBeacons(true)
    }
}
