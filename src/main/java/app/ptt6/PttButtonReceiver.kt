/*
 * Turns broadcast intents from a handset's hardware buttons into calls on the DeviceFeatures
 * controller. intentFilters returns INTENT_ACTIONS to the base receiver, and onReceive picks a
 * controller call by the intent's action. The SOS and channel actions also carry an int extra,
 * which chooses or gates the call.
 */
package app.ptt6

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttButtonReceiver(private val controller: DeviceFeatures) :
    BaseIntentReceiver() {

    override fun intentFilters(): Array<String> {
        return INTENT_ACTIONS
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "=>onReceive $intent" }
        // A null intent gives a null action, so it reaches the else branch and is only logged.
        when (intent?.action) {
            ACTION_PTT_BUTTON_DOWN -> controller.onPttDown()
            ACTION_PTT_BUTTON_UP -> controller.onPttUp()
            // The short presses of pb1 and pb2 and both pb3 actions are in INTENT_ACTIONS but have
            // no branch here, so they are only logged.
            pb1_long -> controller.toggleCallRequest(true)
            pb2_long -> controller.toggleEmergencyCallRequest(true)
            ACTION_BUTTON_SOS -> {
                // SOS_KEY 1 turns the emergency on. 0 calls toggleEmergencyUp, and 0 is also the
                // default when the extra is missing. Any other value does nothing.
                when(intent?.getIntExtra(SOS_KEY, 0)) {
                    1 -> controller.toggleEmergency(true)
                    0 -> controller.toggleEmergencyUp()
                }
            }
            ACTION_BUTTON_NEXT -> {
                // Each channel action acts only when CHNL_KEY is 1, and a missing extra defaults
                // to 0. NEXT calls onChannelDown and PREVIOUS calls onChannelUp.
                if (intent?.getIntExtra(CHNL_KEY, 0) == 1) {
                    controller.onChannelDown()
                }
            }
            ACTION_BUTTON_PREVIOUS -> {
                if (intent?.getIntExtra(CHNL_KEY, 0) == 1) {
                    controller.onChannelUp()
                }
            }
            else -> {
                AutoTagLogger.debug { "ignored ${intent?.action}" }
            }
        }
    }

    companion object {
        private const val ACTION_PTT_BUTTON_DOWN = "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_DOWN"
        private const val ACTION_PTT_BUTTON_UP = "com.motorolasolutions.intent.action.ACTION_PTT_BUTTON_UP"
        private const val ACTION_BUTTON_NEXT = "com.motorolasolutions.intent.action.ACTION_BUTTON_NEXT"
        private const val ACTION_BUTTON_PREVIOUS = "com.motorolasolutions.intent.action.ACTION_BUTTON_PREVIOUS"
        private const val ACTION_BUTTON_SOS = "com.motorolasolutions.intent.action.ACTION_BUTTON_SOS"
        private const val pb1_short = "com.motorolasolutions.buttons.pb1_short"
        private const val pb1_long = "com.motorolasolutions.buttons.pb1_long"
        private const val pb2_short = "com.motorolasolutions.buttons.pb2_short"
        private const val pb2_long = "com.motorolasolutions.buttons.pb2_long"
        private const val pb3_short = "com.motorolasolutions.buttons.pb3_short"
        private const val pb3_long = "com.motorolasolutions.buttons.pb3_long"
        private const val CHNL_KEY = "com.motorolasolutions.intent.extra.CHNL_KEY"
        private const val SOS_KEY = "com.motorolasolutions.intent.extra.SOS_KEY"

        /**
         * intentFilters returns this array unchanged.
         */
        val INTENT_ACTIONS = arrayOf(
            ACTION_PTT_BUTTON_DOWN,
            ACTION_PTT_BUTTON_UP,
            ACTION_BUTTON_NEXT,
            ACTION_BUTTON_PREVIOUS,
            ACTION_BUTTON_SOS,
            pb1_short,
            pb1_long,
            pb2_short,
            pb2_long,
            pb3_short,
            pb3_long
        )

        val MODEL_NAMES = arrayOf("EVOLVE")
    }
}
