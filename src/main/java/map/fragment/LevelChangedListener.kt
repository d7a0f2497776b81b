package map.fragment

import app.feature.levelcontrol.LevelControlsViewModel

/** Selects the floor the user picked in the level switch. */
class LevelChangedListener(private val levelControls: LevelControlsViewModel) : (Int) -> Unit {
    override fun invoke(level: Int) {
        levelControls.updateSelection(level)
    }
}
