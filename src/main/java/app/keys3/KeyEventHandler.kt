package app.keys3

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

/**
 * Handles the hardware key with key code 266 and triggers the appropriate callbacks.
 *
 * @param callback Callback for handling key-down and key-up actions.
 */
class KeyEventHandler(val callback: DeviceFeatures) : HardwareKeyReceiver {

    // Registers the receiver (no-op for this implementation).
    override fun register(ctx: Context) {
        // No-op
    }

    // Unregisters the receiver (no-op for this implementation).
    override fun unregister() {
        // No-op
    }

    // Handles key-down events, triggering `keyDown` callback if applicable.
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // Only the first press of key 266 is handled; auto-repeat events have a nonzero
        // repeatCount and fall through unhandled.
        return if (keyCode == 266 && event.repeatCount == 0) {
            AutoTagLogger.debug { "onKeyDown" }
            // Returning true marks the event as consumed, so other handlers do not see it.
            callback.onPttDown() // Notify listener of key-down event
            true
        } else false
    }

    // Handles key-up events, triggering `keyUp` callback if applicable.
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        // Key-up is checked the same way as key-down, so each handled press gets exactly one
        // keyDown and one keyUp callback.
        return if (keyCode == 266 && event.repeatCount == 0) {
            AutoTagLogger.debug { "onKeyUp" }
            callback.onPttUp() // Notify listener of key-up event
            true
        } else false
    }

    // Handles pause event (no-op for this implementation).
    override fun onPause() {
        // No-op
    }
}
