/*
 * Maps the spinner's chosen label back to a level ID by comparing it with each filter's label,
 * falling back to 0 when none matches. It then syncs the filter and moves the selected beacon to
 * that level when it is a real beacon on a different level.
 */
package app.beacon.map

import android.view.View
import android.widget.AdapterView
import app.beacon.ui.BeldaRixDefaults
import app.analytics.AutoTagLogger
import app.beacon5.UpdateSelectedLevelMessage

/**
 * An [AdapterView.OnItemSelectedListener] which applies the selected level to the filter and to the selected beacon.
 */
class SpinnerItemSelectedListener(private val fragment: BeldaRixFragment) :
  AdapterView.OnItemSelectedListener {
  override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    val selectedName = (parent?.getItemAtPosition(position) as? String) ?: return

    val viewModel = fragment.viewModel
    val levelId = viewModel.statusFilters.value
      ?.firstOrNull { it.toLabel() == selectedName }
      ?.id ?: 0

    AutoTagLogger.debug(UpdateSelectedLevelMessage(selectedName, levelId))

    val selectedModel = viewModel.findStatusById(levelId)
    if (viewModel.selectedFilterLive.value != selectedModel) {
      viewModel.selectedFilterLive.value = selectedModel
    }

    // The !! throws if the selected-beacon state has no value. The empty default beacon is never
    // given a level, and the actions refresh only when the level actually changes.
    val currentBeacon = viewModel.selectedBeaconState.value!!
    if (currentBeacon != BeldaRixDefaults.emptyBeacon) {
      if (currentBeacon.level != levelId) {
        viewModel.selectedBeaconState.value = currentBeacon.copy(level = levelId)
        viewModel.updateAvailableActions()
      }
    }
  }

  override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
