/*
 * Relays the handset's PTT, SOS and channel broadcasts to DeviceFeatures. intentFilters returns
 * the action list, and onReceive first logs the action and then dispatches it to one handler
 * method.
 */
package app.receiver.telox

import android.content.Context
import android.content.Intent
import app.analytics.Logger2
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloxCp680Receiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        private val intentActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",
                "android.intent.action.Channel.down",
                "android.intent.action.Channel.up"
        )

        val deviceModels = arrayOf(
            "TELOX_CP680"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        // Logs every delivery before dispatch, including null intents and actions that match no
        // branch, so those still leave a log entry.
        Logger2.debug("TeloxCP680BroadcastReceiver", "onReceive action=${intent?.action}")
        // The channel actions call the handler method of the same direction. An SOS press calls
        // toggleEmergency(true) and the release calls toggleEmergencyUp.
        when (intent?.action) {
            "android.intent.action.Channel.down" -> handler.onChannelDown()
            "android.intent.action.Channel.up" -> handler.onChannelUp()
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> handler.toggleEmergencyUp()
        }
    }
}
