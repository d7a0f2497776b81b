/*
 * Receives a fixed set of PTT, SOS and channel broadcast actions and calls the matching
 * DeviceFeatures method. intentFilters hands actionFilters to BaseIntentReceiver. A null intent or
 * an unknown action matches no branch and does nothing. SOS down and SOS long both raise a
 * long-press emergency, and SOS up ends it with toggleEmergencyUp.
 */
package app.ptt

import android.content.Context
import android.content.Intent
import app.analytics.AutoTagLogger.debug
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

internal class PttReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    override fun intentFilters(): Array<String> = actionFilters

    override fun onReceive(context: Context, intent: Intent?) {
        debug { "onReceive" }

        when (intent?.action) {
            "com.talkpod.ptt.down" -> {
                listener.onPttDown()
            }

            "com.talkpod.ptt.up" -> {
                listener.onPttUp()
            }

            "com.talkpod.sos.down",
            "com.talkpod.sos.long" -> {
                listener.toggleEmergency(longPressed = true)
            }

            "com.talkpod.sos.up" -> {
                listener.toggleEmergencyUp()
            }

            "com.talkpod.channel.right" -> {
                // The right action steps the channel down, while the left action below steps it
                // up.
                listener.onChannelDown()
            }

            "com.talkpod.channel.left" -> {
                listener.onChannelUp()
            }
        }
    }

    companion object {

        val actionFilters = arrayOf(
            "com.talkpod.ptt.down",
            "com.talkpod.ptt.up",
            "com.talkpod.channel.left",
            "com.talkpod.channel.right",
            "com.talkpod.sos.down",
            "com.talkpod.sos.long",
            "com.talkpod.sos.up"
        )

        /**
         * LedController also reads this list when it decides whether the LED is supported.
         */
        val supportedModels = arrayOf(
            "N50A",
            "N56A",
            "N57A",
            "N58A",
            "N59A",
            "N86",
            "N86A",
            "S86"
        )
    }
}
