/*
 * Drives a PTT light through broadcasts sent by the injected sendBroadcast function. setListener
 * turns on one of three colours with an intent whose "on" extra is true. release calls clearColor,
 * which sends the same action with "on" false once for each colour. isSupported checks the model
 * list and logs through ModelCheckLogAction.
 */
package app.keys.handset

import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.LedColor
import app.device.MediaController
import app.ui.support.prefixMatchesAny

class LightColorController(
    private val sendBroadcast: (Intent) -> Unit
) : MediaController {
    companion object {
        val MODELS: Array<String> = arrayOf(
            "E120"
        )
    }

    /**
     * Support is decided by prefixMatchesAny(MODELS), and the check result is also logged.
     */
    override fun isSupported(): Boolean {
        AutoTagLogger.debug(ModelCheckLogAction)
        return prefixMatchesAny(MODELS)
    }

    /**
     * Only RED, BLUE and GREEN lead to a broadcast. Any other LedColor is logged and returns
     * before sendBroadcast, so the light keeps its current state.
     */
    override fun setListener(color: LedColor) {
        AutoTagLogger.debug { "setColor color=$color" }
        val intent = Intent()
        intent.action = "com.android.action.PTT_LIGHT_CONTROL_ACTION"
        intent.putExtra("on", true)
        when (color) {
            LedColor.RED -> intent.putExtra("color", 0x1FF0000)
            LedColor.BLUE -> intent.putExtra("color", 0x10000FF)
            LedColor.GREEN -> intent.putExtra("color", 0x100FF00)
            else -> {
                AutoTagLogger.debug { "setColor color=$color not supported" }
                return
            }
        }
        sendBroadcast(intent)
    }

    override fun release() = clearColor()

    private fun clearColor() {
        AutoTagLogger.debug(ClearColorLogAction)
        val intent = Intent()
        intent.action = "com.android.action.PTT_LIGHT_CONTROL_ACTION"
        intent.putExtra("on", false)
        intent.putExtra("color", 0x1FF0000)
        sendBroadcast(intent)
        // One Intent is reused here. Each putExtra replaces "color" while "on" stays false, so
        // three separate off broadcasts go out.
        intent.putExtra("color", 0x100FF00)
        sendBroadcast(intent)
        intent.putExtra("color", 0x10000FF)
        sendBroadcast(intent)
    }
}
