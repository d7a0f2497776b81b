/*
 * Forwards push-to-talk and side-button broadcasts to DeviceFeatures calls, one branch per action,
 * with no state kept between broadcasts. Each of the five registered actions reaches exactly one
 * listener method.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

/**
 * Maps PTT press and release plus two side buttons; button2 gives channelDown on a press and SOS on
 * a long press.
 */
class PttZrkButtonReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {
    companion object {
        val filterActions = arrayOf<String> (
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.zrk.button1.down",
            "android.intent.zrk.button2.down",
            "android.intent.zrk.button2.longpress",
        )

        val deviceModels = arrayOf<String>("T320")
    }


    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // A null intent yields a null action and matches no branch.
        when (action) {
            "android.intent.action.PTT.down" -> {
                listener.onPttDown()
            }
            "android.intent.action.PTT.up" -> {
                listener.onPttUp()
            }

            "android.intent.zrk.button1.down" -> {
                listener.onChannelUp()
            }
            "android.intent.zrk.button2.down" -> {
                listener.onChannelDown()
            }

            "android.intent.zrk.button2.longpress" -> {
                listener.toggleEmergency(true)
            }
        }
    }
}
