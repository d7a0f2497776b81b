/*
 * Routes the handset's broadcast intents to the shared DeviceFeatures handler. intentFilters
 * exposes the action list, and onReceive switches on the action string of each delivered intent.
 */
package app.receiver.ptt

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class LynknexReceiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        private val intentActions = arrayOf(
                "com.lynknex.intent.action.PTT_START",
                "com.lynknex.intent.action.PTT_STOP",
                "com.lynknex.intent.action.EMERGENCY_START",
                "com.lynknex.intent.action.GROUP_SELECT_NEXT",
                "com.lynknex.intent.action.GROUP_SELECT_PREVIOUS"
        )

        /**
         * Public, unlike intentActions, so it can be read from the companion without an instance.
         * It holds a single model name.
         */
        val deviceModels = arrayOf(
                "MX1"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Previous group calls onChannelUp and next group calls onChannelDown. No action ends an
        // emergency, so this receiver only sends toggleEmergency(true). A null intent gives a null
        // action, which matches nothing and is ignored.
        when (action) {
            "com.lynknex.intent.action.PTT_STOP" -> {
                handler.onPttUp()
            }
            "com.lynknex.intent.action.GROUP_SELECT_PREVIOUS" -> handler.onChannelUp()
            "com.lynknex.intent.action.GROUP_SELECT_NEXT" -> handler.onChannelDown()
            "com.lynknex.intent.action.EMERGENCY_START" -> handler.toggleEmergency(true)
            "com.lynknex.intent.action.PTT_START" -> handler.onPttDown()
        }
    }
}
