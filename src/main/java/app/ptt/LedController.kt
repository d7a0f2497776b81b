/*
 * Exposes the LED through MediaController: setListener forwards a colour and release clears it.
 * The writer is created lazily on first use.
 */
package app.ptt

import app.analytics.AutoTagLogger.debug
import app.device.LedColor
import app.device.LedColorTarget
import app.device.MediaController
import app.ui.support.modelMatchesAny

class LedController : MediaController {

    private val driver: LedColorTarget by lazy { LedColorWriter() }

    override fun release() {
        debug { "clearColor" }
        driver.clear()
    }

    override fun setListener(color: LedColor) {
        debug { "setColor color=$color" }
        driver.setColor(color)
    }

    /**
     * Supported when the device model is in the model list of either PttReceiver or
     * KeyIntentReceiver.
     */
    override fun isSupported(): Boolean =
        modelMatchesAny(supportedModels = PttReceiver.supportedModels) ||
            modelMatchesAny(supportedModels = KeyIntentReceiver.supportedModels)
}
