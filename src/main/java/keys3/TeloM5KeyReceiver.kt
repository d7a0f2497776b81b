/*
 * Turns key broadcasts from a set of handset models into calls on the DeviceFeatures handler
 * passed in. intentFilters hands out the companion's actionNames, and onReceive matches each
 * incoming action to one handler method, so the list and the when branches must be changed
 * together. Apart from the "force" check on the SOS release, onReceive reads nothing from the
 * intent but its action.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloM5KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // A null intent or action, or any action not listed, matches no branch and is ignored. On
        // this receiver P2 and P3 change channel, while the M6p receiver maps the same two actions
        // to call requests.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()
            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                // Only a release flagged with "force" triggers the forced SOS
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    // A plain SOS release does nothing. Only an explicit "force" extra set to true
                    // reaches stopEmergency.
                    handler.stopEmergency()
                }
            }
            "android.intent.action.P1.down" -> handler.onPttDown() // aliases
            "android.intent.action.P1.up" -> handler.onPttUp()
            "android.intent.action.P2.down" -> handler.onChannelDown()
            "android.intent.action.P3.down" -> handler.onChannelUp()
            "android.intent.action.P4.down" -> handler.onP4()
            "android.intent.action.MAP.down" -> handler.openMapFeature()
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_M5", "TELO_M5P", "TELOX_M6")
        /**
         * Every action listed here has a branch in onReceive, and intentFilters returns this array
         * itself rather than a copy.
         */
        val actionNames = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up",
            "android.intent.action.P1.down", "android.intent.action.P1.up",
            "android.intent.action.P2.down", "android.intent.action.P3.down",
            "android.intent.action.MAP.down",
            "android.intent.action.P4.down"
        )
    }
}
