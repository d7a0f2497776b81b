/*
 * Turns hardware key presses into DeviceFeatures calls for PTT, SOS, Enter and Escape, but stays
 * out of the way on device models that other key receivers claim. Each onKeyDown and onKeyUp first
 * asks the shared KeyGate. It then maps the key code to a listener call and returns true only when
 * it used the key. PTT and SOS calls come in down/up pairs across the two methods, while Enter
 * acts only on key down. The register, unregister and pause hooks do nothing.
 */
package app.input

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger.debug
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import app.devices.KeyCodeReceiver
import app.receiver.ptt.Px5Receiver
import app.ui.support.modelMatchesAny
import device.CamKnobKeyReceiver

class PttKeyHandler(private val listener: DeviceFeatures) : HardwareKeyReceiver {

    init {
        debug { "init" }
    }

    override fun register(ctx: Context) = Unit

    override fun unregister() = Unit

    override fun onPause() = Unit

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // The gate is checked on every event, so on reserved models every key, including PTT, is
        // reported as unhandled.
        if (!gate.canHandleKeys()) return false

        debug { "onKeyDown keyCode=$keyCode" }

        return when (keyCode) {
            KeyEvent.KEYCODE_ENTER -> {
                listener.enterPressed()
                true
            }

            KEYCODE_PTT_KEY -> {
                listener.onPttDown()
                true
            }

            KEYCODE_SOS_KEY -> {
                listener.toggleEmergency(longPressed = false)
                true
            }

            // Escape first raises a short SOS press, then the escape action; the matching key-up
            // sends toggleEmergencyUp.
            KeyEvent.KEYCODE_ESCAPE -> {
                listener.toggleEmergency(longPressed = false)
                listener.escapePressed()
                true
            }

            else -> return false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!gate.canHandleKeys()) return false

        debug { "onKeyUp keyCode=$keyCode" }

        // Enter has no key-up case here, so its release falls through and returns false.
        return when (keyCode) {
            KEYCODE_PTT_KEY -> {
                listener.onPttUp()
                true
            }

            // SOS and escape share one release path, so both end with toggleEmergencyUp.
            KEYCODE_SOS_KEY,
            KeyEvent.KEYCODE_ESCAPE -> {
                listener.toggleEmergencyUp()
                true
            }

            else -> return false
        }
    }

    private class KeyGate {

        // Keys are left to the device-specific receivers on models they cover
        fun canHandleKeys(): Boolean {
            // True when modelMatchesAny finds the device model in the list of CamKnobKeyReceiver,
            // KeyCodeReceiver or Px5Receiver; a match in any one of them is enough.
            val reservedDeviceKeys = modelMatchesAny(CamKnobKeyReceiver.deviceModels) ||
                modelMatchesAny(KeyCodeReceiver.modelNames) ||
                modelMatchesAny(Px5Receiver.deviceModels)

            return !reservedDeviceKeys
        }
    }

    companion object {

        /**
         * Raw key codes that both onKeyDown and onKeyUp compare keyCode against.
         */
        private const val KEYCODE_PTT_KEY = 132

        private const val KEYCODE_SOS_KEY = 136

        private val gate = KeyGate()
    }
}
