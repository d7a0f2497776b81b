package jalderen

import android.content.Context
import android.view.KeyEvent

import app.analytics.AutoTagLogger

import app.device.HardwareKeyReceiver

import app.diagnostics.DeviceFeatures

/**
 * Key-event listener for Jalderen hardware keys; only logs the events and leaves them unhandled.
 *
 * Compatible with: A1, A1Pro, A1Pro-A, A1Pro-C, i800, A3, A3Pro, A3Pro-A, A3Pro-C.
 */
class KeyEventListener(private val service: DeviceFeatures) : HardwareKeyReceiver {

    companion object {
        /**
         * Every model here also appears in PttReceiver.deviceModels, where these devices get
         * intent-based PTT handling.
         */
        val keyModels = arrayOf(
            "A1",
            "A1Pro",
            "A1Pro-A",
            "A1Pro-C",
            "i800",
            "A3",
            "A3Pro",
            "A3Pro-A",
            "A3Pro-C"
        )
    }

    /**
     * No receiver or resources are set up, so register, unregister and onPause have nothing to do.
     */
    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onPause() {
    }

    /**
     * Returning false lets the system and other listeners process the key as usual.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug {
            "Jalderen onKeyDown keyCode=" + keyCode + " keyEvent=" + event + " not handled"
        }
        return false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug {
            "Jalderen onKeyUp keyCode=" + keyCode + " keyEvent=" + event + " not handled"
        }
        return false
    }

}
