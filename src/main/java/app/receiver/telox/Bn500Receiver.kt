/*
 * Forwards the handset's key broadcasts to DeviceFeatures. The action list is handed out through
 * intentFilters, and onReceive maps each action string to one handler call.
 */
package app.receiver.telox

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class Bn500Receiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        /**
         * Public, unlike the ptt receivers' lists. It holds the same six strings as
         * Te320Receiver's list.
         */
        val intentActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",

                "android.intent.action.CHANNELDOWN",
                "android.intent.action.CHANNELUP"
        )

        val deviceModels = arrayOf(
                "BN500"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Each channel action calls the handler method of the same direction. SOS press and
        // release go to toggleEmergency(true) and toggleEmergencyUp respectively. Null or unlisted
        // actions do nothing.
        when (action) {
            "android.intent.action.CHANNELUP" -> handler.onChannelUp()
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> handler.toggleEmergencyUp()
            "android.intent.action.CHANNELDOWN" -> handler.onChannelDown()
        }
    }
}
