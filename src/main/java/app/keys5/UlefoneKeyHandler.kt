package app.keys5

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

class UlefoneKeyHandler(private val controller: DeviceFeatures) :
    HardwareKeyReceiver {

    /**
     * The keys arrive through onKeyDown and onKeyUp, so there is nothing to register.
     */
    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug { "Ulefone onKeyDown keyCode=$keyCode keyEvent=$event" }
        return when (keyCode) {
            // Both key codes drive PTT. Only the first event of a press (repeatCount 0) counts, so
            // auto-repeat while the key is held does not call pttOn again. Repeats return false
            // and stay unconsumed.
            286, 301 -> {
                if (event.repeatCount == 0) {
                    controller.onPttDown()
                    true
                } else {
                    AutoTagLogger.verbose { "Ulefone onKeyDown skipping continuous keypress" }
                    false
                }
            }
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        AutoTagLogger.debug { "Ulefone onKeyUp keyCode=$keyCode keyEvent=$event" }
        return when (keyCode) {
            286, 301 -> {
                // This repeat check mirrors onKeyDown, so each press gives exactly one pttOff.
                if (event.repeatCount == 0) {
                    controller.onPttUp()
                    true
                } else {
                    AutoTagLogger.verbose { "Ulefone onKeyUp skipping continuous keypress" }
                    false
                }
            }
            else -> false
        }
    }

    override fun onPause() {

    }

    companion object {
        /**
         * These are the device models this handler is chosen for.
         */
        val DEVICE_MODELS = arrayOf("Armor 8", "Armor X5")
    }
}
