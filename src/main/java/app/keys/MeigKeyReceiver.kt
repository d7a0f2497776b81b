package app.keys

import android.content.Context
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.HardwareKeyReceiver
import app.diagnostics.DeviceFeatures
import app.ui.support.modelMatchesAny

/**
 * Key receiver for the keypad handsets whose keys arrive as key events: F12 is the PTT key and F2
 * the SOS key (the same codes the Meig key broadcast carries, see app.devices.KeyCodeReceiver).
 */
class MeigKeyReceiver(private val features: DeviceFeatures) : HardwareKeyReceiver {

    private var pttPressed = false

    override fun register(context: Context) {
        AutoTagLogger.debug { "register" }
    }

    override fun unregister() {
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (event.repeatCount != 0) return keyCode == KeyEvent.KEYCODE_F12 || keyCode == KeyEvent.KEYCODE_F2
        return when (keyCode) {
            KeyEvent.KEYCODE_F12 -> {
                AutoTagLogger.debug { "onKeyDown pttOn" }
                pttPressed = true
                features.onPttDown()
                true
            }
            KeyEvent.KEYCODE_F2 -> {
                AutoTagLogger.debug { "onKeyDown toggleEmergency" }
                features.toggleEmergency(true)
                true
            }
            else -> false
        }
    }

    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return when (keyCode) {
            KeyEvent.KEYCODE_F12 -> {
                AutoTagLogger.debug { "onKeyUp pttOff" }
                pttPressed = false
                features.onPttUp()
                true
            }
            KeyEvent.KEYCODE_F2 -> {
                features.toggleEmergencyUp()
                true
            }
            else -> false
        }
    }

    override fun onPause() {
        // A pause while PTT is held releases it, so transmission cannot stay on.
        if (pttPressed) {
            pttPressed = false
            features.onPttUp()
        }
    }

    companion object {
        /** The keypad models (the channel list gives them a plain search field too). */
        val MODELS = arrayOf("MNC360", "PNC380S", "PNC380", "PNC 370", "PNC360S")

        fun modelMatches(): Boolean = modelMatchesAny(MODELS)
    }
}
