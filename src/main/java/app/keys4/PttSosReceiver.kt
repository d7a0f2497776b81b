/*
 * Listens for the vendor's PTT and SOS button broadcasts and forwards the key event inside each as
 * controller calls. A PTT down or up maps to onPttDown or onPttUp, and an SOS down or up maps to
 * toggleEmergency(true) or toggleEmergencyUp.
 */
package app.keys4

import android.content.Context
import android.content.Intent
import android.view.KeyEvent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttSosReceiver(
    private val controller: DeviceFeatures,
) : BaseIntentReceiver() {

    override fun intentFilters(): Array<String> = intentActions

    companion object {
        private val intentActions = arrayOf(
            "com.kyocera.intent.action.PTT_BUTTON",
            "com.kyocera.intent.action.SOS_BUTTON",
        )
        val keyModels = arrayOf(
            "C6930",
            "C6931",
            "E7200",
        )
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive $intent" }

        // A null intent, a missing extra or any other key action falls through both when blocks,
        // and nothing happens.
        val keyEvent: KeyEvent? = intent?.getParcelableExtra(Intent.EXTRA_KEY_EVENT)
        when (intent?.action) {
            "com.kyocera.intent.action.PTT_BUTTON" -> when (keyEvent?.action) {
                KeyEvent.ACTION_DOWN -> controller.onPttDown()
                KeyEvent.ACTION_UP -> controller.onPttUp()
            }
            "com.kyocera.intent.action.SOS_BUTTON" -> when (keyEvent?.action) {
                KeyEvent.ACTION_DOWN -> controller.toggleEmergency(true)
                KeyEvent.ACTION_UP -> controller.toggleEmergencyUp()
            }
        }
    }
}
