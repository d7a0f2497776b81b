/*
 * Turns key-event broadcasts into DeviceFeatures calls. onReceive accepts only the action listed
 * in KEY_FILTERS, and processKeyEvent switches first on the key code and then on the key action.
 * For each key, action 0 picks the first call and action 1 the second. Unknown codes or actions do
 * nothing beyond logging.
 */
package app.receiver2

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger.log
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyEventReceiver(
    private val controller: DeviceFeatures
) : BaseIntentReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        log {
            "onReceive intent=$intent"
        }
        // Any action other than the key-event one falls through with nothing done beyond the log
        // line.
        when (intent?.action) {
            "com.lolaage.keyEvent" ->
                if (intent != null) {
                    processKeyEvent(intent)
                }
        }
    }

    override fun intentFilters(): Array<String> {
        return KEY_FILTERS
    }

    /**
     * The key code extra defaults to 0, which matches no branch, so an intent without it is
     * dropped.
     */
    private fun processKeyEvent(intent: Intent) {
        // 292: SOS key, 313: PTT key, 317: channel key
        when (intent.getIntExtra("com.lolaage.keyEvent.keyCode", 0)) {
            292 -> {
                log {
                    "onReceive SOS action=${intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)}"
                }
                // A missing action extra also defaults to 0, so it is treated as action 0 and
                // calls toggleEmergency(true).
                val keyAction = intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)
                if (keyAction == 0) {
                    controller.toggleEmergency(true)
                } else if (keyAction == 1) {
                    controller.toggleEmergencyUp()
                }
            }
            313 -> {
                log {
                    "onReceive PTT action=${intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)}"
                }
                // As with SOS, a missing action reads as 0 and triggers onPttDown.
                val keyAction = intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)
                if (keyAction == 0) {
                    controller.onPttDown()
                } else if (keyAction == 1) {
                    controller.onPttUp()
                }
            }
            // The channel key maps action 0 to channelUp and action 1 to channelDown; any other action value is ignored.
            317 -> {
                log {
                    "onReceive CHN action=${intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)}"
                }
                // A missing action reads as 0 here as well and triggers onChannelUp.
                val keyAction = intent.getIntExtra("com.lolaage.keyEvent.KeyEventAction", 0)
                if (keyAction == 0) {
                    controller.onChannelUp()
                } else if (keyAction == 1) {
                    controller.onChannelDown()
                }
            }
        }
    }

    companion object {
        /**
         * This is the single action that intentFilters reports for this receiver.
         */
        private val KEY_FILTERS = arrayOf(
            "com.lolaage.keyEvent"
        )
        val DEVICE_MODELS = arrayOf(
            "DQSD-F2"
        )
    }
}
