/*
 * Turns each new level-control state into a level-switcher update on the ViewModel's renderer.
 */
package app.feature.levelcontrol

import androidx.lifecycle.Observer
import app.analytics.AutoTagLogger

class StateChangeObserver(private val viewModel: LevelControlsViewModel) : Observer<LevelControlsViewModel.LevelControlsState> {
    override fun onChanged(t: LevelControlsViewModel.LevelControlsState) {
        AutoTagLogger.info { "stateLiveData.onChanged: state=${viewModel.stateLiveData.value}" }

        val isHiddenState = viewModel.stateLiveData.value?.shouldQueryVisibleBuildings ?: false
        if (isHiddenState) {
            // A backgroundDimMinZoom of 0.0 skips the zoom check; with 17.0, the dim callback runs
            // at zoom 17.2, while at 16.5, or with no camera position yet (counted as zoom 0.0),
            // the switcher is disabled.
            val isBehaviourChanged = viewModel.stateLiveData.value?.backgroundDimMinZoom == 0.0
            val meetsVisibility = (viewModel.cameraSubject.value?.zoom ?: 0.0) > (viewModel.stateLiveData.value?.backgroundDimMinZoom ?: 0.0)

            if (isBehaviourChanged || meetsVisibility) {
                viewModel.onBackgroundDimChanged(app.feature.levelcontrol.FilterUpdater(viewModel))
            } else {
                viewModel.updateLevelSwitcher(false, viewModel.getCurrentLevel())
            }
        } else {
            // Any non-default state enables the switcher; the default state disables it.
            val isVisible = viewModel.stateLiveData.value?.isDefault() == false
            viewModel.updateLevelSwitcher(isVisible, viewModel.getCurrentLevel())
        }
    }
}
