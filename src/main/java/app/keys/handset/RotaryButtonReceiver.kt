/*
 * Dispatches rotary and button broadcasts to DeviceFeatures. intentFilters registers ACTIONS, and
 * onReceive logs each intent before mapping it. PTT down and up map to press and release, left and
 * right rotation map to channel down and up, and SOS maps to toggleEmergency(true). FN1 and OK
 * down and up are registered but only logged.
 */
package app.keys.handset

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class RotaryButtonReceiver(
    private val handler: DeviceFeatures,
) : BaseIntentReceiver() {
    companion object {
        val ACTIONS: Array<String> = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.ACTION_ROTATE_LEFT",
            "android.intent.action.ACTION_ROTATE_RIGHT",
            "android.intent.action.SOS",
            "android.intent.action.FN1",
            "android.intent.action.OK.down",
            "android.intent.action.OK.up"
        )

        val MODELS: Array<String> = arrayOf(
            "E120"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // Every intent is logged here before the when, a null one included, whatever its action.
        AutoTagLogger.debug { "onReceive " + intent }
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.ACTION_ROTATE_LEFT" -> handler.onChannelDown()
            "android.intent.action.ACTION_ROTATE_RIGHT" -> handler.onChannelUp()
            "android.intent.action.SOS" -> handler.toggleEmergency(true)
            "android.intent.action.FN1", "android.intent.action.OK.down", "android.intent.action.OK.up",
            -> {
                // do not handle
                AutoTagLogger.debug { "not handled action ${intent?.action}" }
            }
        }
    }

    override fun intentFilters() = ACTIONS
}
