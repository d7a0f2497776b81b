/*
 * When its button is pressed, reads the five state checkboxes of a BeaconFilterDialog and passes
 * the checked states to the callback as a set.
 */
package app.beacon.dialogs

import android.content.DialogInterface
import app.beacon4.BeldaRixState

internal class FilterConfirmListener(private val callback: (Set<BeldaRixState>) -> Unit,
                            private val filterPanel: BeaconFilterDialog): DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, position: Int) {
        // The !! requires the panel's binding to still exist when the button is pressed.
        val binding = filterPanel.binding!!
        val stateSet = mutableSetOf<BeldaRixState>()
        if (binding.lastSeenCheckBox.isChecked) {
            stateSet.add(BeldaRixState.MAINTENANCE)
        }
        if (binding.lowBatteryCheckBox.isChecked) {
            stateSet.add(BeldaRixState.LOW_BATTERY)
        }
        if (binding.placedCheckBox.isChecked) {
            stateSet.add(BeldaRixState.PLACED)
        }
        if (binding.notPlacedCheckBox.isChecked) {
            stateSet.add(BeldaRixState.NOT_PLACED)
        }
        if (binding.notDeployedCheckBox.isChecked) {
            stateSet.add(BeldaRixState.NOT_DEPLOYED)
        }

        // If nothing is checked, an empty set is passed as is, and CHANGED and SELECTED can never
        // be in the set.
        callback(stateSet)
    }
}
