/*
 * Maps one device's key broadcasts onto DeviceFeatures: SOS press and release, channel next and
 * prev, and a custom key whose boolean extra marks push-to-talk press or release. onReceive keeps
 * no state and dispatches on the action, and the action list is private and reachable only through
 * intentFilters.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class CustomKeyReceiver(
    private val listener: DeviceFeatures
) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("IS520_1")

        private val actions = arrayOf(
            "cn.ruggear.customkey.MyAction",
            "com.ruggear.intent.action.PTT.CHANNEL.next",
            "com.ruggear.intent.action.PTT.CHANNEL.prev",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
        )
    }

    override fun intentFilters(): Array<String> = actions

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${Build.MODEL} intent=$intent" }
        when (intent?.action) {
            "android.intent.action.SOS.down" -> {
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                // The SOS.down action still follows the KeyEvent's own action, so an event
                // carrying ACTION_UP calls toggleEmergencyUp; without the extra nothing is called.
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                    KeyEvent.ACTION_UP   -> listener.toggleEmergencyUp()
                }
            }

            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> listener.onChannelUp()
            "com.ruggear.intent.action.PTT.CHANNEL.next" -> listener.onChannelDown()

            "cn.ruggear.customkey.MyAction" -> {
                val key = "CUSTOMKEYE_KEYCODE_IS_Down"
                // hasExtra guards the default: a broadcast lacking the key does nothing instead of
                // being read as false and releasing push-to-talk.
                if (intent.hasExtra(key)) {
                    if (intent.getBooleanExtra(key, false))
                        listener.onPttDown() else listener.onPttUp()
                }
            }
        }
    }
}
