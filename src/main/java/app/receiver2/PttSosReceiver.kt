package app.receiver2

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger.log
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Maps broadcast PTT and SOS key actions onto DeviceFeatures calls; only the four actions in
 * PTT_ACTIONS are handled, any other action is ignored.
 */
class PttSosReceiver(
    private val controller: DeviceFeatures
) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> {
        return PTT_ACTIONS
    }

    override fun onReceive(context: Context, intent: Intent?) {
        log {
            "=>onReceive $intent"
        }
        // Key down and key up map to different calls: PTT down calls pttOn and up calls pttOff, SOS down
        // calls toggleEmergency(true) and up calls toggleEmergencyUp.
        when (intent?.action) {
            "lolaage.ptt.up" -> {
                controller.onPttUp()
            }
            "lolaage.ptt.down" -> {
                controller.onPttDown()
            }
            "lolaage.sos.up" -> {
                controller.toggleEmergencyUp()
            }
            "lolaage.sos.down" -> {
                controller.toggleEmergency(true)
            }
        }
    }

    companion object {
        private val PTT_ACTIONS = arrayOf(
            "lolaage.ptt.down",
            "lolaage.ptt.up",
            "lolaage.sos.down",
            "lolaage.sos.up"
        )

        /**
         * Models whose hardware keys arrive as these broadcasts.
         */
        val DEVICE_MODELS = arrayOf(
            "SDJW-S1"
        )
    }
}
