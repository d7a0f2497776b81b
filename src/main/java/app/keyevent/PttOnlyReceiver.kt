/*
 * Listens only for push-to-talk down and up broadcasts and forwards each to the matching
 * DeviceFeatures call, reading no extras and keeping no state; any other action, or a null intent,
 * is ignored.
 */
package app.keyevent

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttOnlyReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val models = arrayOf("RG650")
        val filters = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive model=${android.os.Build.MODEL} intent=$intent" }
        when (intent?.action) {
            "android.intent.action.PTT.down" -> listener.onPttDown()
            "android.intent.action.PTT.up"   -> listener.onPttUp()
        }
    }

    override fun intentFilters() = filters
}
