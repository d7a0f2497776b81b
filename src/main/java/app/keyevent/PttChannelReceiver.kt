/*
 * Handles push-to-talk, SOS in three styles, channel stepping and absolute channel selection.
 * onReceive reads an optional KeyEvent once up front, then dispatches on the action; only the
 * absolute-channel branch touches state, the last channel id passed on. Unlike most receivers here
 * it declares no models list.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttChannelReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filters = buildList {
            add("cn.ruggear.customkey.MyAction")
            add("android.intent.action.PTT.down")
            add("android.intent.action.PTT.up")
            add("com.ruggear.intent.action.PTT.CHANNEL")
            add("com.ruggear.intent.action.PTT.CHANNEL.next")
            add("com.ruggear.intent.action.PTT.CHANNEL.prev")
            add("android.intent.action.SOS_BUTTON")
            add("android.intent.action.sos.down")
            add("android.intent.action.sos.up")
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N)
                add("com.ruggear.intent.action.SOS")
        }.toTypedArray()
    }

    @Volatile
    private var lastChannel = 0

    override fun intentFilters(): Array<String> = filters

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        // A missing intent or extra gives KeyEvent(0, 0); action 0 is ACTION_DOWN, so a bare
        // SOS_BUTTON broadcast counts as a press.
        val keyEvent = intent?.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT) ?: KeyEvent(0, 0)

        when (intent?.action ?: return) {

            // filter out repeated broadcasts of the same channel
            "com.ruggear.intent.action.PTT.CHANNEL" -> {
                val channel = intent.getIntExtra("id", 0)
                // Because lastChannel starts at 0 and a missing id reads as 0, a first broadcast
                // for channel 0 is dropped. Example: ids 3, 3, 5 give changeChannelTo(3), a skip,
                // then changeChannelTo(5).
                if (channel == lastChannel) return
                lastChannel = channel
                listener.changeChannelTo(channel)
            }

            "com.ruggear.intent.action.PTT.CHANNEL.next" -> listener.onChannelDown()
            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> listener.onChannelUp()

            "android.intent.action.PTT.down" -> listener.onPttDown()
            "android.intent.action.PTT.up"   -> listener.onPttUp()

            "android.intent.action.SOS_BUTTON", "com.ruggear.intent.action.SOS" -> {
                when (keyEvent.action) {
                    KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                    KeyEvent.ACTION_UP   -> listener.toggleEmergencyUp()
                }
            }

            "android.intent.action.sos.down" -> listener.toggleEmergency(true)

            "android.intent.action.sos.up" -> listener.toggleEmergencyUp()

            "cn.ruggear.customkey.MyAction" -> {
                val key = "CUSTOMKEYE_KEYCODE_IS_Down"
                if (intent.hasExtra(key)) {
                    if (intent.getBooleanExtra(key, false))
                        listener.onPttDown() else listener.onPttUp()
                }
            }
        }
    }
}
