/*
 * Turns the two push-to-talk key broadcast actions into onPttDown and onPttUp calls on the
 * DeviceFeatures listener; a null intent or any other action is ignored.
 */
package privitro

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttKeyReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {
    companion object {
        val intentActions = arrayOf("com.aoro.poc.key.down",
                "com.aoro.poc.key.up")
        val modelNames = arrayOf("M6", "AORO-M6")
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.d { "onReceive $intent" }
        when (intent?.action) {
            "com.aoro.poc.key.down" -> listener.onPttDown()
            "com.aoro.poc.key.up" -> listener.onPttUp()
        }
    }

    /**
     * Returns the same actions that onReceive matches, so a new action has to be added in both
     * places.
     */
    override fun intentFilters(): Array<String> {
        return intentActions
    }
}
