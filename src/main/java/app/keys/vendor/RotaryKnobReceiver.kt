/*
 * Routes PTT, SOS and rotary-knob broadcasts to DeviceFeatures through intentFilters and
 * onReceive. Each intent is logged with the device model first. The knob action carries a KeyEvent
 * extra, and that event's action sets the direction: down steps the channel down and up steps it
 * up.
 */
package app.keys.vendor

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class RotaryKnobReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        val ACTIONS: Array<String> = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "com.kodiak.intent.action.ROTARY_KNOB"
        )

        val MODELS: Array<String> = arrayOf(
            "UR5",
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Build.MODEL in this message shows which device model received the intent.
        AutoTagLogger.debug {
            "onReceive model=${Build.MODEL} intent=$intent"
        }
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "com.kodiak.intent.action.ROTARY_KNOB" -> {
                val keyEvent = intent.getParcelableExtra<KeyEvent>("android.intent.extra.KEY_EVENT")
                // A missing extra, or any action other than down or up, gives no call. For
                // example, ACTION_MULTIPLE is ignored.
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> handler.onChannelDown()
                    KeyEvent.ACTION_UP -> handler.onChannelUp()
                }
            }
        }
    }

    override fun intentFilters() = ACTIONS
}
