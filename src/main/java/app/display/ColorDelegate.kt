package app.display

import app.analytics.AutoTagLogger
import app.device.ClearColorMessage
import app.device.LedColor
import app.device.LedColorTarget
import app.device.SetColorMessage

/**
 * The LED of a Telo device as ColorManager drives it. The device's LED has no interface here (a plain
 * device stand-in): the colour it is asked to show is kept, OFF once cleared.
 */
class ColorDelegate : LedColorTarget {

    /** The colour the LED shows. */
    @Volatile
    var color: LedColor = LedColor.OFF
        private set

    override fun setColor(color: LedColor) {
        AutoTagLogger.debug(SetColorMessage(color))
        this.color = color
    }

    override fun clear() {
        AutoTagLogger.debug(ClearColorMessage)
        color = LedColor.OFF
    }
}
