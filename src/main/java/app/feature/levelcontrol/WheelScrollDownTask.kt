/*
 * Posted when a settled scroll stopped more than half an item past a row. It scrolls forward to
 * the next row boundary and selects the item one below the truncated index.
 */
package app.feature.levelcontrol

import com.norvivex.flex.features.map.common.view.mapbox.levelcontrols.WheelView

class WheelScrollDownTask(val wheel: WheelView, val remainder: Int, val index: Int):Runnable {
    override fun run() {
        // With initialY 150 and itemHeight 40, the remainder is 30, so the target is 150 - 30 + 40
        // = 160.
        wheel.smoothScrollTo(0, wheel.initialY - remainder + wheel.itemHeight)
        wheel.selectedIndex = index + wheel.offset + 1
        wheel.notifySelected()
    }
}
