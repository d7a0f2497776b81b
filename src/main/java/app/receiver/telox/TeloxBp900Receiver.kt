/*
 * Sends the handset's key broadcasts to DeviceFeatures. intentFilters exposes the action list, and
 * onReceive switches on the action string, treating two casings of the SOS actions alike.
 */
package app.receiver.telox

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloxBp900Receiver(private val handler: DeviceFeatures): BaseIntentReceiver() {
    companion object {
        /**
         * The SOS actions are listed in both upper and lower case. Kotlin's string equality in the
         * when below is case-sensitive, so each spelling needs its own entry and branch.
         */
        val intentActions = arrayOf(
                "android.intent.action.PTT.down",
                "android.intent.action.PTT.up",
                "android.intent.action.SOS.down",
                "android.intent.action.sos.down",
                "android.intent.action.SOS.up",
                "android.intent.action.sos.up",
                "android.intent.action.CHANNELDOWN",
                "android.intent.action.CHANNELUP"
        )

        val deviceModels = arrayOf(
                "TELOX_BP900"
        )
    }

    override fun intentFilters(): Array<String> = intentActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Both SOS spellings share a branch, so either casing starts the emergency or releases it
        // in the same way. Null or unlisted actions do nothing.
        when (action) {
            "android.intent.action.SOS.down"   , "android.intent.action.sos.down" -> handler.toggleEmergency(true)
            "android.intent.action.CHANNELUP" -> handler.onChannelUp()
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.CHANNELDOWN" -> handler.onChannelDown()
            "android.intent.action.sos.up", "android.intent.action.SOS.up" -> handler.toggleEmergencyUp()
        }
    }
}
