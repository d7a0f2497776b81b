/*
 * Forwards key broadcasts for its model list to the DeviceFeatures handler, covering PTT, channel,
 * SOS, P2, P3 and MAP. intentFilters exposes the companion's actionNames, and onReceive picks one
 * handler call per action, so the two must be kept in step.
 */
package keys3

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

class TeloM6pKeyReceiver(val handler: DeviceFeatures) : BaseIntentReceiver() {
    override fun intentFilters(): Array<String> = actionNames

    override fun onReceive(context: Context, intent: Intent?) {
        // Null or unknown actions fall through silently. Channel keys use the com.android.action
        // prefix here, and P2 and P3 start a call request and an emergency call request, each
        // passing true on every press with no release handled.
        when (intent?.action) {
            "android.intent.action.PTT.down" -> handler.onPttDown()
            "android.intent.action.PTT.up" -> handler.onPttUp()

            "com.android.action.CHANNELUP" -> handler.onChannelUp()
            "com.android.action.CHANNELDOWN" -> handler.onChannelDown()

            "android.intent.action.SOS.down" -> handler.toggleEmergency(true)
            "android.intent.action.SOS.up" -> {
                if (intent != null && intent.hasExtra("force") && intent.getBooleanExtra("force", false)) {
                    // The SOS press always reports true. The release calls stopEmergency only when
                    // "force" is present and true.
                    handler.stopEmergency()
                }
            }
            "android.intent.action.P2.down" -> handler.toggleCallRequest(true)
            "android.intent.action.P3.down" -> handler.toggleEmergencyCallRequest(true)
            "android.intent.action.MAP.down" -> handler.openMapFeature()
        }
    }
    companion object {
        val deviceModels = arrayOf("TELOX_M6P")
        /**
         * Holds the actions returned by intentFilters, and each of them has a branch in onReceive.
         */
        val actionNames = arrayOf(
            "android.intent.action.PTT.down",
            "android.intent.action.PTT.up",
            "com.android.action.CHANNELUP",
            "com.android.action.CHANNELDOWN",
            "android.intent.action.PTT.up",
            "android.intent.action.SOS.down",
            "android.intent.action.SOS.up",
            "android.intent.action.P2.down",
            "android.intent.action.P3.down",
            "android.intent.action.MAP.down"
        )
    }
}
