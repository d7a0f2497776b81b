/*
 * Receives the hardware key broadcasts listed in intentActions and turns them into DeviceFeatures
 * calls. PTT and channel keys map one to one, SOS down starts the emergency, and SOS up stops it
 * only when a true force extra is present. The POWER and FN actions are registered through
 * intentFilters but fall to the ignored branch.
 */
package app.indicator

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class PttKeyReceiver(private val controller: DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        private val intentActions = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "android.intent.action.CHANNELDOWN",
            "android.intent.action.CHANNELUP",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "android.intent.action.POWER.down",
            "android.intent.action.POWER.up",
            "android.intent.action.FN.down",
            "android.intent.action.FN.up"
        )
        val supportedModels = arrayOf("E980", "E880", "T780")
    }

    public override fun intentFilters(): Array<String> = intentActions

    public override fun onReceive(context: Context, intent: Intent?) {
        AutoTagLogger.debug { "onReceive $intent" }
        when (intent?.action) {
            // Actions are matched by their index in intentActions, so reordering that array
            // changes which call each action triggers.
            intentActions[0] -> controller.onPttDown()
            intentActions[1] -> controller.onPttUp()
            intentActions[2] -> controller.onChannelDown()
            intentActions[3] -> controller.onChannelUp()
            intentActions[4] -> controller.toggleEmergency(true)
            intentActions[5] -> {
                // This branch is reached only when the intent carried this action, so the intent
                // is non-null here.
                val force = intent!!
                if (force.hasExtra("force") && force.getBooleanExtra("force", false)) {
                    controller.stopEmergency()
                }
            }
            else -> AutoTagLogger.debug { "onReceive ignored" }
        }
    }
}
