/*
 * Maps D-pad up and down presses to channel up and channel down on DeviceFeatures. Register,
 * unregister and onPause do nothing. A channel change fires only on key down. On key up the
 * handler still claims the same two keys, so their releases are reported as handled.
 */
package app.ptt

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger.debug
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class DpadKeyHandler(private val listener: DeviceFeatures) : HardwareKeyReceiver {

    override fun register(ctx: Context) = Unit

    override fun unregister() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        debug { "onKeyDown keyCode=$keyCode keyEvent=$event" }

        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                listener.onChannelUp()
                true
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                listener.onChannelDown()
                true
            }
            else -> return false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        debug { "onKeyUp keyCode=$keyCode keyEvent=$event" }

        // Returns true without calling the listener, so one press moves the channel only one step.
        return when (keyCode) {
            KeyEvent.KEYCODE_DPAD_UP,
            KeyEvent.KEYCODE_DPAD_DOWN -> true

            else -> return false
        }
    }

    override fun onPause() = Unit

    companion object {

        val supportedModels = arrayOf("S86")
    }
}
