/*
 * Translates hardware key events into controller calls. Two key codes act as PTT, pressing on key
 * down and releasing on key up. Two other codes act as emergency, toggling on key down and making
 * a separate up call on release. Both handlers return true only for these four codes, so other
 * keys pass through, and they do nothing when the device brand is "Cat". A flag records an
 * unreleased PTT press, so that pausing can send the release.
 */
package app.ptt7

import android.content.Context
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures

/**
 * Maps hardware PTT and emergency keys to the controller; ignored on "Cat" branded devices.
 */
class PttKeyHandler(private val controller: DeviceFeatures) : HardwareKeyReceiver {
    /**
     * True between a handled PTT key down and its key up; read by onPause.
     */
    private var pttPressed = false

    // See HardwareKeyReceiver#register
    override fun register(ctx: Context) {
    }

    // See HardwareKeyReceiver#unregister
    override fun unregister() {
    }

    // See HardwareKeyReceiver#onKeyDown
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The brand check is repeated in onKeyUp, so on such devices neither press nor release
        // reaches the controller.
        if ("Cat" == Build.BRAND) return false
        return when (keyCode) {
            // PTT keys
            249,
            280 -> {
                AutoTagLogger.debug { "onKeyDown keyCode=$keyCode pttOn" }
                // Set before notifying the controller, so onPause can release PTT if no key up
                // follows.
                pttPressed = true
                controller.onPttDown()
                true
            }
            // emergency keys
            250,
            281 -> {
                AutoTagLogger.debug { "onKeyDown keyCode=$keyCode toggleEmergency" }
                controller.toggleEmergency(false)
                true
            }
            else -> false
        }
    }

    // See HardwareKeyReceiver#onKeyUp
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if ("Cat" == Build.BRAND) return false
        return when (keyCode) {
            // PTT keys
            249,
            280 -> {
                AutoTagLogger.debug { "onKeyUp keyCode=$keyCode pttOff" }
                pttPressed = false
                controller.onPttUp()
                true
            }
            // emergency keys
            250,
            281 -> {
                AutoTagLogger.debug { "onKeyDown keyCode=$keyCode toggleEmergencyUp" }
                controller.toggleEmergencyUp()
                true
            }
            else -> false
        }
    }

    // See HardwareKeyReceiver#onPause
    override fun onPause() {
        // Sends a release only while a press is recorded; the flag is not cleared here.
        if (pttPressed) {
            AutoTagLogger.debug(PauseLogger)
            controller.onPttUp()
        }
    }

    private object PauseLogger : () -> String {
        override fun invoke(): String {
            return "onPause pttOff"
        }
    }
}
