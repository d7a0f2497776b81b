/*
 * Hardware key receiver that maps key code 286 to onPttDown and onPttUp calls on DeviceFeatures,
 * but only when modelContains matches the checked model string. All other keys and models return
 * false, which leaves the event unhandled here. register only writes a debug log, and onPause and
 * unregister do nothing.
 */
package privaren

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelContains

internal class KeyEventHandler(
    private val controller: DeviceFeatures
) : HardwareKeyReceiver {

    override fun onPause() {}

    override fun register(ctx: Context) {
        AutoTagLogger.debug(OnCreateLog)
    }

    override fun unregister() {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only handled on the IMP-F01K device
        if (!modelContains("IMP-F01K")) return false
        AutoTagLogger.debug {
            "onKeyDown $keyCode $event"
        }
        // Key 286 is always consumed here, so an event whose action is not ACTION_DOWN still
        // returns true without calling onPttDown.
        if (keyCode == 286) {
            val realCode = event.keyCode
            if (realCode == 286 &&
                event.action == KeyEvent.ACTION_DOWN)
            {
                controller.onPttDown()
            }
            return true
        }
        return false
    }

    /**
     * Nested supplier that register() passes to the logger; it yields "onCreate".
     */
    internal object OnCreateLog : Function0<String> {
        override fun invoke(): String = "onCreate"
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!modelContains("IMP-F01K")) return false
        AutoTagLogger.debug {
            "onKeyUp $keyCode $event"
        }
        // Unlike onKeyDown, this checks neither event.keyCode nor the action before calling
        // onPttUp.
        if (keyCode == 286) {
            controller.onPttUp()
            return true
        }
        return false
    }
}
