/*
 * Scrolls the wheel to an item position and refreshes item views at that pixel offset.
 */
package app.feature.levelcontrol

import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView

class WheelSmoothScrollTask(val wheel: WheelView, val position: Int):Runnable {
    override fun run() {
        // Position 3 with itemHeight 40 gives y = 120 for both calls.
        wheel.smoothScrollTo(0, position * wheel.itemHeight)
        wheel.refreshItemView(position * wheel.itemHeight)
    }
}
