/*
 * Turns broadcast intents into DeviceFeatures calls: PTT down and up, a knob channel change and a
 * recording start. intentFilters lists exactly the four actions that onReceive handles.
 */
package app.ptt3

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttIntentReceiver(
    private val host: DeviceFeatures,
): BaseIntentReceiver() {

    /**
     * Recording is only ever switched on here, never off.
     */
    override fun onReceive(context: Context, intent: Intent?) {
        when(intent?.action) {
            ACTION_DOWN -> host.onPttDown()
            ACTION_UP -> host.onPttUp()
            "com.dfl.knob" -> {
                // The !! holds because the action already matched; a missing frequencyNum extra
                // selects channel 1.
                val frequency = intent!!.getIntExtra("frequencyNum", 1)
                AutoTagLogger.debug { "onReceive frequency=$frequency" }
                host.changeChannelTo(frequency)
            }

            "android.intent.action.custom.record" -> {host.setRecording(true)}
        }
    }

    override fun intentFilters(): Array<String> = ACTIONS

    companion object {
        const val ACTION_DOWN = "android.intent.action.EXT_PTT.down"
        const val ACTION_UP = "android.intent.action.EXT_PTT.up"

        private val ACTIONS = arrayOf(ACTION_DOWN, ACTION_UP, "android.intent.action.custom.record", "com.dfl.knob")

        val KNOWN_MODELS = arrayOf("kirisunT60", "kirisun W60")
    }
}
