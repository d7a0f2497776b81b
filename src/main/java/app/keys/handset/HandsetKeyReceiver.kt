/*
 * Turns handset key broadcasts into DeviceFeatures calls: ACTIONS is registered through
 * intentFilters, and onReceive sends each action to the handler. The FUNC key drives emergency.
 * Its down event and its long press both raise it, and its up event calls toggleEmergencyUp. PTT
 * maps to press and release, and the forward and backward keys step channels.
 */
package app.keys.handset

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class HandsetKeyReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        val ACTIONS: Array<String> = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW",
            "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.FUNC.down",
            "android.intent.action.FUNC.up",
            "android.intent.action.FUNC_LONG_PRESS"
        )

        val MODELS: Array<String> = arrayOf(
            "E550"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // A long press and a FUNC.down both call toggleEmergency(true), so one physical hold can report
        // SOS twice.
        when (intent?.action) {
            "android.intent.action.FUNC_LONG_PRESS" -> {
                AutoTagLogger.debug { "onReceive long press" }
                handler.toggleEmergency(true)
            }

            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.FUNC.down" -> handler.toggleEmergency(true)
            "android.intent.action.FUNC.up" -> handler.toggleEmergencyUp()
            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.onChannelDown()
            "com.android.action.KEYCODE_BACKWARD" -> handler.onChannelUp()
        }
    }

    override fun intentFilters() = ACTIONS
}
