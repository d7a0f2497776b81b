/*
 * Translates the handset's PTT, SOS and channel broadcasts into DeviceFeatures calls.
 * intentFilters supplies the action list, and onReceive dispatches each received action to one
 * handler method.
 */
package app.receiver.ptt

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class Px5Receiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        /**
         * PTT and SOS report press and release as separate actions. Each channel key has a single
         * action.
         */
        private val intentActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",

                "android.intent.action.CHANNEL_UP",
                "android.intent.action.CHANNEL_DOWN"
        )

        val deviceModels = arrayOf(
                "PX5"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action

        // CHANNEL_DOWN calls onChannelUp and CHANNEL_UP calls onChannelDown. An SOS press calls
        // toggleEmergency(true) and the release calls toggleEmergencyUp. A null or unlisted action
        // falls through with no effect.
        when (action) {
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.CHANNEL_DOWN" -> handler.onChannelUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.CHANNEL_UP" -> handler.onChannelDown()
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.SOS.up" -> handler.toggleEmergencyUp()
        }
    }
}
