/*
 * Translates hardware key broadcasts into DeviceFeatures calls. intentFilters returns the
 * companion's action list, and onReceive switches on each incoming action to call push-to-talk,
 * channel stepping, emergency or the channel-name announcement. The class holds no state, so each
 * broadcast is handled on its own.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class CamKnobKeyReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions  = arrayOf<String> (
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",

            "com.android.extKey.one.down",
            "com.android.extKey.two.down",

            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "com.android.extKey.voice.down",

            "android.intent.action.knob.right",
            "android.intent.action.knob.left",
        )

        val deviceModels = arrayOf<String>("T520", "T620", "P14EM30", "P14-EM30")

    }

    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Two inputs step channels each way: knob left and key one go up, and knob right and key
        // two go down. A null intent or any other action matches no branch and does nothing.
        when (action) {

            "com.dfl.a9.camup" -> {
                listener.onPttUp()
            }
            "com.dfl.a9.camdown" -> {
                listener.onPttDown()
            }

            "android.intent.action.knob.right" -> {
                listener.onChannelDown()
            }
            "android.intent.action.knob.left" -> {
                listener.onChannelUp()
            }

            "android.intent.action.SOS.down" -> listener.toggleEmergency(true)
            "com.android.extKey.voice.down" -> listener.pronounceCurrentChannelName()
            "com.android.extKey.one.down" -> listener.onChannelUp()
            "com.android.extKey.two.down" -> listener.onChannelDown()
        }
    }
}
