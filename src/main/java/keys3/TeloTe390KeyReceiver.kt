/*
 * Routes key broadcasts for its model list to the handler. PTT press and release, two channel
 * key-code actions and SOS are handled, and a long press of the function key behaves like an SOS
 * press. intentFilters returns actionNames, which lists the same seven actions onReceive matches.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloTe390KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // FUNC_LONG_PRESS takes the same path as SOS.down but has no release action of its own.
        // Ending that emergency still needs an SOS.up that carries "force".
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.onChannelUp()
            "com.android.action.KEYCODE_BACKWARD" -> handler.onChannelDown()

            "android.intent.action.FUNC_LONG_PRESS" -> handler.toggleEmergency(true) // Alias

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                // For example, SOS.up with "force"=true calls stopEmergency, while SOS.up with no
                // extras does nothing.
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE390", "TELO_TE390_G")
        val actionNames = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW", "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.FUNC_LONG_PRESS",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up"
        )
    }
}
