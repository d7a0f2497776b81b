/*
 * Routes SOS, two channel keys and a custom push-to-talk key to DeviceFeatures. The KeyEvent is
 * read before dispatch and defaults to a press, so any SOS action arriving without an event starts
 * an emergency. Like some other receivers, it adds the older SOS action to its filters only below
 * Android N.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class UserChannelReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG760")
        val filters = buildList {
            add("cn.ruggear.customkey.MyAction")

            add("com.ruggear.intent.action.PTT.USER")
            add("com.ruggear.intent.action.PTT.CHANNEL")

            add("android.intent.action.SOS_BUTTON")
            add("com.kodiak.intent.action.KEYCODE_SOS")

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {   // 24
                add("com.ruggear.intent.action.SOS")
            }
        }.toTypedArray()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        val keyEvent = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: KeyEvent(KeyEvent.ACTION_DOWN, 0)
        // A null intent or action ends onReceive here; the keyEvent above has already been built
        // but goes unused in that case.
        when (intent?.action ?: return) {

            "com.ruggear.intent.action.SOS",
            "com.kodiak.intent.action.KEYCODE_SOS",
            "android.intent.action.SOS_BUTTON" -> when (keyEvent.action) {
                KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                KeyEvent.ACTION_UP   -> listener.toggleEmergencyUp()
            }

            "com.ruggear.intent.action.PTT.CHANNEL" -> listener.onChannelUp()
            "com.ruggear.intent.action.PTT.USER" -> listener.onChannelDown()

            "cn.ruggear.customkey.MyAction" -> {
                val key = "CUSTOMKEYE_KEYCODE_IS_Down"
                // Only a present extra leads to pttOn or pttOff; its absence does nothing.
                if (intent.hasExtra(key)) {
                    if (intent.getBooleanExtra(key, false))
                        listener.onPttDown() else listener.onPttUp()
                }
            }
        }
    }

    override fun intentFilters() = filters
}
