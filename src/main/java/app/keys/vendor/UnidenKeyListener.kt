/*
 * Receives key events through onKeyDown and onKeyUp calls; register, unregister and onPause are
 * empty. onKeyDown maps D-pad right to onChannelDown and left to onChannelUp and returns true to
 * consume them. onKeyUp consumes the same two keys without acting, and every other key returns
 * false.
 */
package app.keys.vendor

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class UnidenKeyListener(
    private val handler: DeviceFeatures,
) : HardwareKeyReceiver {
    companion object {
        val MODELS: Array<String> = arrayOf(
            "UV350"
        )
    }

    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug { "Uniden onKeyDown keyCode=$keyCode keyEvent=$event" }
        when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> handler.onChannelDown()
            KeyEvent.KEYCODE_DPAD_LEFT -> handler.onChannelUp()
            else -> return false
        }
        return true
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug { "Uniden onKeyUp keyCode=$keyCode keyEvent=$event" }
        // Returning true here matches onKeyDown, so the release of each handled key is consumed as
        // well.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_RIGHT -> true
            KeyEvent.KEYCODE_DPAD_LEFT -> true
            else -> false
        }
    }

    override fun onPause() {
    }
}
