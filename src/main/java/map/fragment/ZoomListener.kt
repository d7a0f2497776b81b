/*
 * Forwards a level number to the level controls view model as the new selection.
 */
package map.fragment

import app.feature.levelcontrol.LevelControlsViewModel

class ZoomListener(private val filters: LevelControlsViewModel) : (Int) -> Unit {
    override fun invoke(level: Int) {
        filters.updateSelection(level)
    }
}
