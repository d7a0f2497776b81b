/*
 * Drives the LED through a lazily created SysfsLedController: setListener writes the given color,
 * release switches it off, and isSupported checks the device model for T780.
 */
package app.indicator

import app.analytics.AutoTagLogger
import app.device.LedColor
import app.device.MediaController
import app.ui.support.modelContains

class LedController : MediaController {

    private val sysfsController = lazy { SysfsLedController() }

    public override fun setListener(color: LedColor) {
        AutoTagLogger.debug { "setColor color=$color" }
        sysfsController.value.setColor(color)
    }

    public override fun release() {
        AutoTagLogger.debug { "clearColor" }
        sysfsController.value.clear()
    }

    public override fun isSupported(): Boolean = modelContains("T780")
}
