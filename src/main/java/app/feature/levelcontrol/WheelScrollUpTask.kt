/*
 * Posted when a settled scroll stopped at most half an item past a row. It scrolls back to that
 * row boundary and selects the item at the truncated index plus offset.
 */
package app.feature.levelcontrol

import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView

class WheelScrollUpTask(val wheel: WheelView, val remainder: Int, val index: Int):Runnable {
    override fun run() {
        // With initialY 130 and remainder 10 the wheel goes back to 120.
        wheel.smoothScrollTo(0, wheel.initialY - remainder)
        wheel.selectedIndex = index + wheel.offset
        wheel.notifySelected()
    }
}
