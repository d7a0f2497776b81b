/*
 * Turns key broadcasts from a handheld device into calls on a DeviceFeatures listener. The base
 * receiver registers for the actions returned by intentFilters. onReceive maps the connection and
 * disconnection actions to push-to-talk down and up. Both alarm actions turn emergency on or
 * release it, depending on an integer flag extra.
 */
package app.keyevent3

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class KeyEventReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    companion object {

        private const val EVENT_CONNECTION = "com.hikvision.keyevent.PPTConn"

        private const val EVENT_DISCONNECTION = "com.hikvision.keyevent.PPTDisConn"

        private const val EVENT_SOS_ALARM = "com.hikvision.keyevent.SOSAlarm"

        private const val EVENT_ALARM = "com.hikvision.keyevent.ALARM"

        private val intentFilterActions: Array<String> = arrayOf(
            EVENT_CONNECTION, EVENT_DISCONNECTION,
            EVENT_ALARM, EVENT_SOS_ALARM
        )

        val supportedModels = arrayOf("DS-MH2311")

        // Reads the "flag" extra; null when the intent carries no extras
        private fun getFlag(intent: Intent?): Int? {
            val bundle = intent?.extras ?: return null
            // Bundle.getInt yields 0 for a missing key, so extras without a flag read as 0 and
            // release the emergency.
            return bundle.getInt("flag")
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive intent=$intent" }
        val action = intent?.action ?: return
        // Actions outside the four filtered ones fall through without effect.
        when (action) {
            EVENT_CONNECTION -> {
                listener.onPttDown()
            }

            EVENT_DISCONNECTION -> {
                listener.onPttUp()
            }

            EVENT_ALARM, EVENT_SOS_ALARM -> {
                val key = getFlag(intent)
                AutoTagLogger.debug { "onReceive key=$key" }
                // Flag 1 turns emergency on and 0 releases it; null (no extras) or any other value
                // is only logged.
                if (key != null && key == 1) {
                    listener.toggleEmergency(true)
                } else if (key != null && key == 0) {
                    listener.toggleEmergencyUp()
                } else {
                    AutoTagLogger.debug { "onReceive unknown flag key=$key" }
                }
            }
        }
    }

    override fun intentFilters(): Array<String> = intentFilterActions


}
