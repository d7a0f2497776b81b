/*
 * Turns broadcasts from the ST-300R model into push-to-talk and emergency calls on the
 * DeviceFeatures listener. intentFilters hands BaseIntentReceiver the four action names. onReceive
 * maps each name to one listener call: down and up each have their own method.
 */
package app.devices

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures
import app.analytics.AutoTagLogger
import com.norvivex.flex.IntentAppender

class CamButtonReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {
    companion object {
        val modelNames = arrayOf("ST-300R")
        val intentActions = arrayOf("com.dfl.a9.camdown", "com.dfl.a9.camup", "android.intent.action.SOS.down", "android.intent.action.SOS.up")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { IntentAppender.appendIntent(intent, StringBuilder("onReceive ")) }
        // A null intent, or one without an action, is logged and then dropped. An action outside
        // the four listed matches no branch and makes no call.
        val intentAction = intent?.action ?: return
        when (intentAction) {
            "com.dfl.a9.camdown" -> {
                listener.onPttDown()
            }
            "com.dfl.a9.camup" -> {
                listener.onPttUp()
            }
            "android.intent.action.SOS.down" -> {
                listener.toggleEmergency(true)
            }
            "android.intent.action.SOS.up" -> {
                listener.toggleEmergencyUp()
            }
        }
    }

    override fun intentFilters(): Array<String> = intentActions

}
