/*
 * Sets an RGB LED by writing brightness values to the red, green and blue sysfs brightness files.
 * Each color writes 255 to its own channel and 0 to the other two. OFF or any other color writes 0
 * to all three.
 */
package app.indicator

import app.device.LedColor
import app.device.LedColorTarget
import java.io.File

class SysfsLedController : LedColorTarget {

    override fun setColor(color: LedColor) {
        when (color) {
            LedColor.RED -> {
                writeRed("255")
                writeGreen("0")
                writeBlue("0")
            }
            LedColor.GREEN -> {
                writeRed("0")
                writeGreen("255")
                writeBlue("0")
            }
            LedColor.BLUE -> {
                writeRed("0")
                writeGreen("0")
                writeBlue("255")
            }
            else -> {
                writeRed("0")
                writeGreen("0")
                writeBlue("0")
            }
        }
    }

    override fun clear() {
        setColor(LedColor.OFF)
    }

    fun writeRed(value: String) {
        val f = File("/sys/class/leds/red/brightness")
        // Tries to make the file writable first, and if it still cannot be written the value is
        // dropped without notice, so the LED keeps its old brightness.
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText(value)
        }
    }

    fun writeGreen(value: String) {
        val f = File("/sys/class/leds/green/brightness")
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText(value)
        }
    }

    fun writeBlue(value: String) {
        val f = File("/sys/class/leds/blue/brightness")
        f.setWritable(true)
        if (f.canWrite()) {
            f.writeText(value)
        }
    }
}
