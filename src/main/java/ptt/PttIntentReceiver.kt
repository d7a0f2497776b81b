/*
 * Maps three generic broadcast actions to controller calls: PTT down and up press and release PTT,
 * and SOS down starts an emergency.
 */
package ptt

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttIntentReceiver(private val controller: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val pttActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down"
        )

        val hardwareModels = arrayOf(
            "TA-1362",
            "TA-1368",
            "TA-1371"
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        // No enable check is made here, and a null intent or any other action passes through
        // without effect.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> {
                controller.onPttDown()
            }

            "android.intent.action.PTT.up" -> {
                controller.onPttUp()
            }

            "android.intent.action.SOS.down" -> {
                controller.toggleEmergency(true)
            }
        }
    }

    /**
     * Returns the companion array itself, not a copy.
     */
    override fun intentFilters(): Array<String> = pttActions
}
