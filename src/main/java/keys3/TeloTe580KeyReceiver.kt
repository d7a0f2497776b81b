/*
 * Handles only PTT and SOS broadcasts for its model list. Press and release go to the push-to-talk
 * calls, an SOS press starts an emergency and an SOS release ends it only when forced.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloTe580KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // This model has no channel or function keys mapped, so any other action, or a null one,
        // is dropped.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    // Only an SOS release with "force" set to true reaches stopEmergency. A missing
                    // extra counts as false.
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE580", "TELO_TE580P", "TELO_TE550")
        /**
         * These four actions are what intentFilters returns and match the four branches in
         * onReceive.
         */
        val actionNames = arrayOf(
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up"
        )
    }
}
