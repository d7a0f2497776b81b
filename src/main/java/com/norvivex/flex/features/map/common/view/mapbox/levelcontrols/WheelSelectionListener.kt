/*
 * Passes wheel selections on to the level callback, dropping items that do not parse as integers.
 */
package com.norvivex.flex.features.map.common.view.mapbox.levelcontrols

class WheelSelectionListener(
    val levelSwitchView: LevelSwitchView
) : WheelView.OnWheelViewListener() {

    override fun onItemSelected(item: String) {
        item.toIntOrNull()?.let {
            levelSwitchView.levelListener?.invoke(it)
        }
    }
}
