/*
 * Turns the intercom broadcast into PTT calls on the controller: an action extra of 0 presses and
 * 1 releases.
 */
package app.ptt7

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

/**
 * Receives PTT intercom broadcasts and forwards press and release to the controller.
 */
class PttIntercomReceiver(private val controller: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters() = INTENT_ACTIONS
    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            INTENT_ACTIONS[0] -> {
                // A missing extra reads as -1 and, like any value other than 0 or 1, is ignored.
                when (intent.getIntExtra("action", -1)) {
                    0 -> controller.onPttDown()
                    1 -> controller.onPttUp()
                }
            }
        }
    }

    companion object {
        val INTENT_ACTIONS = arrayOf("com.blackview.PTT_INTERCOM_ACTION")
        val DEVICE_MODELS = arrayOf("BV9200")
    }
}
