/*
 * Broadcast receiver that maps com.lorrenia.hy intent actions to DeviceFeatures. The talk pair and
 * the ptt pair both call onPttDown and onPttUp. The sos pair calls toggleEmergency(true) on press
 * and toggleEmergencyUp on release. Each intent is logged before dispatch, and an action outside
 * the list, or a null intent, does nothing.
 */
package app.lorrenia

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class LorreniaHotkeyReceiver(
    private val controller: DeviceFeatures,
) : BaseIntentReceiver() {
    override fun onReceive(
        context: Context,
        intent: Intent?,
    ) {
        AutoTagLogger.debug { "=> onReceive intent=$intent" }

        when (intent?.action) {
            "com.lorrenia.hy.talk.down" -> controller.onPttDown()
            "com.lorrenia.hy.talk.up" -> controller.onPttUp()
            "com.lorrenia.hy.sos.down" -> controller.toggleEmergency(true)
            "com.lorrenia.hy.sos.up" -> controller.toggleEmergencyUp()
            "com.lorrenia.hy.ptt.down" -> controller.onPttDown()
            "com.lorrenia.hy.ptt.up" -> controller.onPttUp()
        }
    }

    override fun intentFilters(): Array<String> = LORRENIA_ACTIONS

    companion object {
        val T18_DEVICES = arrayOf("T18_S")

        /**
         * The six actions that onReceive handles, returned by intentFilters.
         */
        val LORRENIA_ACTIONS =
            arrayOf(
                "com.lorrenia.hy.ptt.down",
                "com.lorrenia.hy.ptt.up",
                "com.lorrenia.hy.sos.down",
                "com.lorrenia.hy.sos.up",
                "com.lorrenia.hy.talk.down",
                "com.lorrenia.hy.talk.up",
            )
    }
}
