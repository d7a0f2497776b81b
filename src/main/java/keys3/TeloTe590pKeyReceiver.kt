/*
 * Maps PTT, channel, function-key and SOS broadcasts for its model list onto the handler.
 * intentFilters returns actionNames, and onReceive turns each of its eight actions into a single
 * handler call.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloTe590pKeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // Channel actions are swapped as on the TE590 receiver, so CHANNELUP ends in
        // onChannelDown. A short FUN press starts a call request and a FUN long press starts an
        // emergency call request, each passing true. No FUN release action is handled.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            "android.intent.action.CHANNELDOWN" -> handler.onChannelUp()
            "android.intent.action.CHANNELUP" -> handler.onChannelDown()

            "android.intent.action.FUN.down" -> handler.toggleCallRequest(true)
            "android.intent.action.FUN.longpress" -> handler.toggleEmergencyCallRequest(true)

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    // Only a release carrying "force" set to true calls stopEmergency.
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE590P", "TE590P", "TE590P_E", "TE590P_O")
        /**
         * Every entry has a branch in onReceive, and any action outside this list would never be
         * matched there.
         */
        val actionNames = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN", "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up",
            "android.intent.action.FUN.down", "android.intent.action.FUN.longpress"
        )
    }
}
