/*
 * Forwards presses and releases of key code 241 to the DeviceFeatures listener, and consumes them,
 * only on models matched by DeviceCheck. pttOn remembers a held key so that onPause can send a
 * release if pausing happens mid-press. register and unregister do nothing because events arrive
 * through direct onKeyDown and onKeyUp calls.
 */
package syvalia

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelMatchesAny

class PttKeyListener(
    private val listener: DeviceFeatures,
) : HardwareKeyReceiver {
    private var pttOn: Boolean = false

    override fun register(ctx: Context) {
    }

    override fun unregister() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // On other models this returns false, so the key event passes on unhandled.
        if (!DeviceCheck.isSupportedDevice) return false
        return if (keyCode == 241) {
            AutoTagLogger.d { "onKeyDown keyCode=$keyCode pttOn" }
            pttOn = true
            listener.onPttDown()
            true
        } else false
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        if (!DeviceCheck.isSupportedDevice) return false
        return if (keyCode == 241) {
            AutoTagLogger.d { "onKeyUp keyCode=$keyCode pttOff" }
            pttOn = false
            listener.onPttUp()
            true
        } else false
    }

    override fun onPause() {
        if (pttOn) {
            AutoTagLogger.d { "onPause pttOff" }
            listener.onPttUp()
        }
    }

    companion object DeviceCheck {
        /**
         * Being a getter, the model match is evaluated again on every key event.
         */
        val isSupportedDevice: Boolean
            get() = modelMatchesAny("NLS-MT67", "NLS-MT90", "MT65", "MT90")
    }
}
