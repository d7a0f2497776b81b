/*
 * Maps hardware key broadcasts to DeviceFeatures calls for a device with a push-to-talk key, a
 * stepping knob, an emergency key and two extra keys. onReceive keeps no state and gives each of
 * the seven registered actions its own branch. P1 and P2 are passed to onP1 and onP2.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class PttKnobP12Receiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions = arrayOf<String> (
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",

            "android.intent.action.knob.left",
            "android.intent.action.knob.right",

            "android.intent.action.SOS.down",
            "android.intent.action.P1.down",
            "android.intent.action.P2.down",


        )

        val deviceModels = arrayOf<String>("TM-7","TM-7P","TM-7Plus","TM-9")
    }


    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // A null intent gives a null action and leads to no call.
        when (action) {
            "android.intent.action.PTT.down" -> {
                listener.onPttDown()
            }
            "android.intent.action.PTT.up" -> {
                listener.onPttUp()
            }

            "android.intent.action.knob.left" -> {
                listener.onChannelUp()
            }
            "android.intent.action.knob.right" -> {
                listener.onChannelDown()
            }

            "android.intent.action.P1.down" -> {
                listener.onP1()
            }
            "android.intent.action.P2.down" -> {
                listener.onP2()
            }

            "android.intent.action.SOS.down" -> {
                listener.toggleEmergency(true)
            }
        }
    }
}
