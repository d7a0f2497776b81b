/*
 * Maps key broadcasts from a handset to DeviceFeatures calls. intentFilters hands ACTIONS to the
 * base receiver, and onReceive sends each received action to one handler method. PTT press,
 * channel down and SOS come from down events, while PTT release and channel up come from up
 * events.
 */
package app.keys.handset

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class ChannelKeyReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        /**
         * These strings are both the registered filter and the cases matched in onReceive, so a
         * new action needs a branch there too.
         */
        val ACTIONS: Array<String> = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN.down",
            "android.intent.action.CHANNELUP.up",
            "android.intent.action.SOS.down"
        )

        val MODELS: Array<String> = arrayOf(
            "E966P"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.CHANNELDOWN.down" -> handler.onChannelDown()
            "android.intent.action.CHANNELUP.up" -> handler.onChannelUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
        }
    }

    override fun intentFilters() = ACTIONS
}
