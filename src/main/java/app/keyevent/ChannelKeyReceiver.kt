/*
 * Turns hardware-key broadcasts into DeviceFeatures calls: push-to-talk press and release, channel
 * stepping, and an SOS key whose press or release is read from the attached KeyEvent. The receiver
 * keeps no state; intentFilters hands the action list to BaseIntentReceiver and onReceive
 * dispatches on the action string.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class ChannelKeyReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG750")
        val actions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNEL.next",
            "android.intent.action.CHANNEL.prev",
            "com.kodiak.intent.action.KEYCODE_SOS",
        )
    }

    /**
     * Returns the same array as actions, so an action added there also needs a branch in onReceive
     * or it is received and ignored.
     */
    override fun intentFilters() = actions

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        when (intent?.action) {
            "android.intent.action.PTT.down" -> listener.onPttDown()
            "android.intent.action.PTT.up"   -> listener.onPttUp()
            "android.intent.action.CHANNEL.prev" -> listener.onChannelUp()
            "android.intent.action.CHANNEL.next" -> listener.onChannelDown()
            "com.kodiak.intent.action.KEYCODE_SOS" -> {
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                // An SOS broadcast without a KeyEvent extra, or with any other key action, calls
                // nothing.
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                    KeyEvent.ACTION_UP -> listener.toggleEmergencyUp()
                }
            }
        }
    }
}
