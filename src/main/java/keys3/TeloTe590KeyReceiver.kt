/*
 * Forwards PTT, channel and SOS key broadcasts for its model list to the handler, with the two
 * channel actions wired to the opposite direction. intentFilters returns actionNames, the six
 * actions onReceive matches.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloTe590KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // For example, a CHANNELUP broadcast ends in onChannelDown and a CHANNELDOWN broadcast
        // ends in onChannelUp. The TE590p receiver uses the same swap. Unlisted actions are
        // ignored.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            // Channel actions are mapped inversely on this model
            "android.intent.action.CHANNELDOWN" -> handler.onChannelUp()
            "android.intent.action.CHANNELUP" -> handler.onChannelDown()

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                // The SOS release stops the emergency only when "force" is present and true.
                // Otherwise it makes no call.
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE590", "TELO_TE590_G", "TELOX_TE620","TE620G","TELOX_TE620P")
        val actionNames = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN", "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up")
    }
}
