/*
 * Handles broadcasts that use one action per key and carry a KeyEvent extra. Press and release are
 * told apart by the event's action, not by the intent action. For the PTT action, down calls
 * onPttDown and up calls onPttUp. For the SOS action, down calls toggleEmergency(true) and up
 * calls toggleEmergencyUp.
 */
package app.keys.vendor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyEventReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        val ACTIONS: Array<String> = arrayOf(
            "com.kodiak.intent.action.PTT_BUTTON",
            "com.kodiak.intent.action.KEYCODE_SOS",
        )

        val MODELS: Array<String> = arrayOf(
            "UV350",
        )

        /**
         * Reads the KeyEvent extra and returns its action, or null when the extra is absent. In
         * onReceive a null or any other action falls to else and makes no call.
         */
        fun Intent.keyEventAction() =
            getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")?.action
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug {
            "onReceive model=${Build.MODEL} intent=$intent"
        }
        AutoTagLogger.verbose { "onReceive action=${intent?.action}" }
        when (intent?.action) {
            "com.kodiak.intent.action.PTT_BUTTON" -> handler.run {
                when (intent.keyEventAction()) {
                    KeyEvent.ACTION_DOWN -> onPttDown()
                    KeyEvent.ACTION_UP -> onPttUp()
                    else -> Unit
                }
            }

            "com.kodiak.intent.action.KEYCODE_SOS" -> handler.run {
                when (intent.keyEventAction()) {
                    KeyEvent.ACTION_DOWN -> toggleEmergency(true)
                    KeyEvent.ACTION_UP -> toggleEmergencyUp()
                    else -> Unit
                }
            }
        }
    }

    override fun intentFilters() = ACTIONS
}
