/*
 * Maps requested LED colours to LedState values and passes each one to writeToLed, which checks
 * the value and logs it. The log messages are small () -> Any classes, so their text is built only
 * when they are invoked.
 */
package app.ptt

import app.analytics.AutoTagLogger.debug
import app.analytics.AutoTagLogger.warn
import app.device.LedColor
import app.device.LedColorTarget

class LedColorWriter : LedColorTarget {

    override fun setColor(color: LedColor) {
        debug(SetColorLog(color = color))
        // Colours the LED cannot show (blue) leave it off.
        val state = when (color) {
            LedColor.GREEN -> LedState.SMALL_GREEN
            LedColor.RED -> LedState.BIG_RED
            LedColor.YELLOW -> LedState.BIG_YELLOW
            LedColor.OFF -> LedState.OFF
            else -> LedState.OFF
        }
        writeToLed(value = state)
    }

    /**
     * Clearing sends the same OFF state that setColor uses for LedColor.OFF.
     */
    override fun clear() {
        debug(ClearColorLog)
        writeToLed(value = LedState.OFF)
    }

    private fun writeToLed(value: String) {
        // An empty value is rejected with a warning and is not logged as a written value.
        if (value.isEmpty()) {
            warn(WriteToLedFailedLog)
        } else {
            debug(WriteToLedValueLog(value))
        }
    }

    /**
     * Keeps the colour and formats it only on invoke.
     */
    private class SetColorLog(private val color: LedColor) : () -> Any {

        override fun invoke(): Any = buildString {
            append("setColor ")
            append(color)
        }
    }

    private object ClearColorLog : () -> Any {

        override fun invoke(): Any = "clearColor"
    }

    private object WriteToLedFailedLog : () -> Any {

        override fun invoke(): Any = "writeToLed failed: value can not be empty"
    }

    private class WriteToLedValueLog(private val value: String) : () -> Any {

        override fun invoke(): Any = buildString {
            append("writeToLed value=")
            append(value)
        }
    }
}
