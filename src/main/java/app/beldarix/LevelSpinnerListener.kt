/*
 * Turns a level chosen in a spinner into the selected beacon's level. It finds the level whose
 * label matches the chosen text and stores that level's id on a copy of the selected beacon, then
 * refreshes.
 */
package app.beldarix

import android.view.View
import android.widget.AdapterView
import app.analytics.AutoTagLogger
import app.beacon9.UpdateSelectedBeaconLevelLog

class LevelSpinnerListener(val fragment: BeldaRixFragment) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Items that are not strings, or a null parent, are ignored.
        val selectedName = (parent?.getItemAtPosition(position) as? String) ?: return

        val beaconLevel = fragment.viewModel.availableLevels.value?.firstOrNull { it.toLabel() == selectedName }
        // A label with no matching level gives level 0.
        val level = beaconLevel?.id ?: 0
        AutoTagLogger.debug(UpdateSelectedBeaconLevelLog(selectedName, level))

        val presentationModel = fragment.viewModel.selectedBeacon
        // no changes for the same option
        if (presentationModel.level != level) {
            fragment.viewModel.selectedBeacon = presentationModel.copy(level = level)
            fragment.viewModel.refresh()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
