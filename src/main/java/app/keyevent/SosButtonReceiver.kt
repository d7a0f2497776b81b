/*
 * Maps SOS, channel stepping and a custom push-to-talk key onto DeviceFeatures for the listed
 * models. Press and release come from the KeyEvent extra for the three SOS actions and from a
 * boolean extra for the custom key, while the channel actions need no payload. The filter list is
 * built once when the companion initialises, adding the older SOS action only below Android N.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class SosButtonReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG725", "PSM01E")
        val filters = buildList {
            add("cn.ruggear.customkey.MyAction")

            add("com.ruggear.intent.action.PTT.CHANNEL.next")
            add("com.ruggear.intent.action.PTT.CHANNEL.prev")

            add("android.intent.action.SOS_BUTTON")
            add("com.kodiak.intent.action.KEYCODE_SOS")

            // Build.VERSION.SDK_INT is fixed for the process, so this is decided once; on Android
            // N and later com.ruggear.intent.action.SOS is not registered and its branch in
            // onReceive is not reached through these filters.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {   // 24
                add("com.ruggear.intent.action.SOS")
            }
        }.toTypedArray()
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        when (intent?.action) {

            "com.ruggear.intent.action.SOS",
            "com.kodiak.intent.action.KEYCODE_SOS",
            "android.intent.action.SOS_BUTTON" -> {
                // Unlike receivers that default to a press, a missing KeyEvent calls neither
                // toggleEmergency nor toggleEmergencyUp.
                val keyEvent = intent.getParcelableExtra<KeyEvent>(Intent.EXTRA_KEY_EVENT)
                when (keyEvent?.action) {
                    KeyEvent.ACTION_DOWN -> listener.toggleEmergency(true)
                    KeyEvent.ACTION_UP -> listener.toggleEmergencyUp()
                }
            }

            "com.ruggear.intent.action.PTT.CHANNEL.prev" -> listener.onChannelUp()

            "com.ruggear.intent.action.PTT.CHANNEL.next" -> listener.onChannelDown()

            "cn.ruggear.customkey.MyAction" -> {
                val key = "CUSTOMKEYE_KEYCODE_IS_Down"
                if (intent.hasExtra(key)) {
                    if (intent.getBooleanExtra(key, false))
                        listener.onPttDown() else listener.onPttUp()
                }
            }
        }
    }

    override fun intentFilters() = filters
}
