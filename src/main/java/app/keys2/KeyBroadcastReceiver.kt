/*
 * Translates hardware-key broadcasts into calls on a DeviceFeatures listener. The companion's
 * intentActions array is both what intentFilters reports for registration and the set of actions
 * onReceive matches against. Adding a key therefore means adding its action to the array and a
 * branch in onReceive.
 */
package app.keys2

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyBroadcastReceiver(val listener: DeviceFeatures) : BaseIntentReceiver() {

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent yields a null action, so it and any action without a branch fall through
        // with no effect.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> {
                listener.onPttDown()
            }
            "android.intent.action.PTT.up" -> {
                listener.onPttUp()
            }
            "com.android.action.KEYCODE_FORWARD_NEW" -> {
                listener.onChannelUp()
            }
            "com.android.action.KEYCODE_BACKWARD" -> {
                listener.onChannelDown()
            }
            "android.intent.action.SOS.down" -> {
                // The down action turns emergency on by passing true.
                listener.toggleEmergency(true)
            }
            "com.android.action.KEYCODE_VOLUME_DOWN" -> {
                listener.volumeDown()
            }
            "com.android.action.KEYCODE_VOLUME_UP" -> {
                listener.volumeUp()
            }
            "android.intent.action.start.teloSetting.INPUT" -> {
                AutoTagLogger.debug(DigitalKeyName)
            }
        }
    }

    override fun intentFilters() = intentActions

    companion object {
        /**
         * JvmField exposes these arrays to Java callers as plain static fields instead of through
         * getters.
         */
        @JvmField
        val intentActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "com.android.action.KEYCODE_VOLUME_DOWN",
            "com.android.action.KEYCODE_VOLUME_UP",
            "android.intent.action.start.teloSetting.INPUT"
        )

        @JvmField
        val deviceModels = arrayOf("TELO_TE300", "TELO_TE300K")
    }
}
