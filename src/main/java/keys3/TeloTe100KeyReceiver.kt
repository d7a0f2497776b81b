package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Handles TE100 key broadcasts. Two different action pairs both feed the PTT handlers.
 */
class TeloTe100KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    /**
     * Unmatched actions and a null intent produce no handler call.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.pttOn()
            "android.intent.action.PTT.up" -> handler.pttOff()

            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.channelUp()
            "com.android.action.KEYCODE_BACKWARD" -> handler.channelDown()

            // Camera key events also act as PTT
            "com.dfl.a9.camdown" -> handler.pttOn()
            "com.dfl.a9.camup" -> handler.pttOff()

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    // Fires only when the release carries "force" set to true. Otherwise an SOS
                    // release is dropped.
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE100")
        /**
         * Each action handled in onReceive must stay listed here, or that branch is never reached.
         */
        val actionNames = arrayOf(
            "com.dfl.a9.camdown", "com.dfl.a9.camup",
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW", "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up"
        )
    }
}
