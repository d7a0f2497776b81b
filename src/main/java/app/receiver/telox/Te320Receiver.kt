/*
 * Dispatches PTT, SOS and channel broadcasts from several handset models to DeviceFeatures.
 * intentFilters returns the shared action array, and onReceive matches the action string against
 * it.
 */
package app.receiver.telox

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class Te320Receiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        val intentActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.SOS.up",

                "android.intent.action.CHANNELDOWN",
                "android.intent.action.CHANNELUP"
        )

        /**
         * Four model strings share this receiver. TELOX_MT100 and TELOX_MT-100 are listed as
         * separate entries, one with a hyphen and one without.
         */
        val deviceModels = arrayOf (
            "TELOX_TE320",
            "TELOX_TE320P",
            "TELOX_MT100",
            "TELOX_MT-100"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // The mapping is direct: up goes to onChannelUp and down to onChannelDown. SOS release is
        // reported separately through toggleEmergencyUp. A null intent matches no branch.
        when (action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> handler.toggleEmergencyUp()
            "android.intent.action.CHANNELUP" -> handler.onChannelUp()
            "android.intent.action.CHANNELDOWN" -> handler.onChannelDown()
        }
    }
}
