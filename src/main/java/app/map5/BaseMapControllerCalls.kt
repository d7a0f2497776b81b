package app.map5

import app.feature.levelcontrol.LevelControlsViewModel
import map.fragment.BaseMapController

/** Pushes the controller's features to the map again (= [BaseMapController.updateFeatures]). */
fun BaseMapController.refreshMap() = updateFeatures()

/** The floor the level controls show (= [LevelControlsViewModel.getCurrentLevel]). */
fun LevelControlsViewModel.currentLevel(): Int = getCurrentLevel()
