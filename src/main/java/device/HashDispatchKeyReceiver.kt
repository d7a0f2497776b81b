/*
 * Forwards hardware key broadcasts to DeviceFeatures calls. These cover push-to-talk press and
 * release, emergency on the SOS press, the channel-name announcement on the voice key, and
 * one-step channel changes on keys one and two. The receiver keeps no state, so each broadcast is
 * handled independently of earlier ones.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class HashDispatchKeyReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions = arrayOf<String> (
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",

            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",

            "com.android.extKey.one.down",
            "com.android.extKey.two.down",

            "android.intent.action.knob.right",
            "android.intent.action.knob.left",
            "android.intent.action.knob.down",

            "com.android.extKey.voice.down",
        )

        val deviceModels = arrayOf<String>("tvz805")

    }

    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        // Key one moves up one channel and key two moves down one. A null intent or an unlisted
        // action falls through every branch without a call.
        when (action) {

            "com.dfl.a9.camup" -> {
                listener.onPttUp()
            }
            "com.dfl.a9.camdown" -> {
                listener.onPttDown()
            }

            "android.intent.action.knob.down" -> {

            }

            "android.intent.action.SOS.down" -> listener.toggleEmergency(true)


            "android.intent.action.knob.right" -> {

            }
            "android.intent.action.knob.left" -> {

            }

            "com.android.extKey.voice.down" -> listener.pronounceCurrentChannelName()
            "com.android.extKey.one.down" -> listener.onChannelUp()
            "com.android.extKey.two.down" -> listener.onChannelDown()
        }
    }
}
