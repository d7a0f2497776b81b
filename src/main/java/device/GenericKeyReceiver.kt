/*
 * Routes hardware key broadcasts to DeviceFeatures and logs each received intent at debug level
 * before dispatching it. Push-to-talk press and release, emergency press and release, and knob add
 * and sub each map to one listener call. Three further registered actions are only logged. No
 * state is kept between broadcasts.
 */
package device

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class GenericKeyReceiver(private val listener : DeviceFeatures): BaseIntentReceiver() {


    companion object {
        val filterActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",

            "com.android.knob.add",
            "com.android.knob.sub",

            "android.intent.action.PTT.down1",
            "com.android.extKey.modeChange.down",
            "com.android.extKey.two.down"
        )

        val deviceModels = arrayOf<String>("S380")
    }

    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug {
            "onReceive intent=$intent"
        }

        val action = intent?.action
        // A null intent yields a null action, which matches no branch.
        when (action) {
            "android.intent.action.PTT.down" -> {
                listener.onPttDown()
            }
            "android.intent.action.PTT.up" -> {
                listener.onPttUp()
            }


            "android.intent.action.SOS.down" -> listener.toggleEmergency(true)
            "android.intent.action.SOS.up" -> listener.toggleEmergencyUp()

            "com.android.knob.add" -> listener.onChannelUp()
            "com.android.knob.sub" -> listener.onChannelDown()

            // Registered actions without a mapping are only logged
            "android.intent.action.PTT.down1",
            "com.android.extKey.modeChange.down",
            "com.android.extKey.two.down" -> {
                AutoTagLogger.debug {
                    "<=onReceive not mapped action=${intent?.action}"
                }

            }
        }
    }
}
