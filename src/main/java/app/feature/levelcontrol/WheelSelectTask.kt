/*
 * Selects the wheel item equal to the given string, adjusting its list position by offset.
 */
package app.feature.levelcontrol

import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView

class WheelSelectTask(val wheel: WheelView, val item: String):Runnable {
    override fun run() {
        // Null items skip selection. An absent item makes indexOf return -1, giving -1 - offset.
        wheel.items?.let { wheel.setSelection(it.indexOf(item) - wheel.offset) }
    }
}
