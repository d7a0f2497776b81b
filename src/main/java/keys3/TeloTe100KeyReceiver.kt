/*
 * Maps key broadcasts for its model list onto the handler. PTT and the camera key drive
 * push-to-talk, two key-code actions change channel and SOS presses start an emergency.
 * intentFilters returns actionNames, which holds the eight actions that onReceive matches.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloTe100KeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // Because camdown and PTT.down both end in onPttDown, the handler cannot tell which key
        // was pressed. A camdown followed by PTT.up therefore still reaches onPttUp. FORWARD_NEW
        // raises the channel and BACKWARD lowers it.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            "com.android.action.KEYCODE_FORWARD_NEW" -> handler.onChannelUp()
            "com.android.action.KEYCODE_BACKWARD" -> handler.onChannelDown()

            // Camera key events also act as PTT
            "com.dfl.a9.camdown" -> handler.onPttDown()
            "com.dfl.a9.camup" -> handler.onPttUp()

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                // With no "force" extra, or with "force" set to false, the release makes no
                // handler call and the emergency started on press is left as it is.
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    handler.stopEmergency()
                }
            }
        }
    }
    companion object {
        val deviceModels = arrayOf("TELO_TE100")
        val actionNames = arrayOf(
            "com.dfl.a9.camdown", "com.dfl.a9.camup",
            "android.intent.action.PTT.down", "android.intent.action.PTT.up",
            "com.android.action.KEYCODE_FORWARD_NEW", "com.android.action.KEYCODE_BACKWARD",
            "android.intent.action.SOS.down", "android.intent.action.SOS.up"
        )
    }
}
