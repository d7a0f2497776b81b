/*
 * Routes PTT, SOS, channel and knob broadcasts to DeviceFeatures. intentFilters registers ACTIONS,
 * and onReceive picks one handler call for each action. Channel changes arrive by two paths. One
 * is the CHANNEL.next and CHANNEL.prev actions, and next maps to onChannelDown. The other is a
 * knob action whose KeyEvent extra carries a key code.
 */
package app.keys.vendor

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class ChannelRotaryReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        val ACTIONS: Array<String> = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "android.intent.action.CHANNEL.next",
            "android.intent.action.CHANNEL.prev",
            "com.siyata.intent.action.ROTARY_KNOB"
        )

        val MODELS: Array<String> = arrayOf(
            "toronto_sd7",
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.CHANNEL.next" -> handler.onChannelDown()
            "android.intent.action.CHANNEL.prev" -> handler.onChannelUp()
            "com.siyata.intent.action.ROTARY_KNOB" -> {
                // If the extra is missing, keyEvent is null, the inner when matches nothing and
                // the channel stays the same.
                val keyEvent = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
                // Only the key code is checked, not the event's action. If both a down and an up
                // arrive for one code, each one steps the channel.
                when (keyEvent?.keyCode) {
                    139 -> {
                        AutoTagLogger.debug(ChannelDownAltLogAction)
                        handler.onChannelDown()
                    }

                    140 -> {
                        AutoTagLogger.debug(ChannelUpAltLogAction)
                        handler.onChannelUp()
                    }
                }
            }
        }
    }

    override fun intentFilters() = ACTIONS
}
