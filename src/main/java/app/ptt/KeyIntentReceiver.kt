/*
 * Receives broadcast key intents and turns each action plus its integer keycode extra into a
 * DeviceFeatures call for PTT, channel, button1 or emergency. intentFilters passes the action list
 * to BaseIntentReceiver. onReceive ignores null intents, and a missing extra reads as -1, which
 * matches no case.
 */
package app.ptt

import android.content.Context
import android.content.Intent
import app.device.BaseIntentReceiver
import app.diagnostics.DeviceFeatures

internal class KeyIntentReceiver(private val listener: DeviceFeatures) : BaseIntentReceiver() {

    override fun intentFilters(): Array<String> = keyActions

    override fun onReceive(context: Context, intent: Intent?) {
        if (intent == null) return

        when (intent.action) {
            "android.intent.action.PTT" -> when (intent.getIntExtra("keycode", -1)) {
                0x01 -> listener.onPttDown()
                0x03 -> listener.onPttUp()
            }

            "android.intent.action.channelKey" -> when (intent.getIntExtra("keycode", -1)) {
                0x01 -> listener.onChannelUp()
                0x02 -> listener.onChannelDown()
            }

            "android.intent.action.button1Key" -> when (intent.getIntExtra("keycode", -1)) {
                0x01 -> listener.button1Short()
                0x02 -> listener.button1Long()
            }

            "android.intent.action.button2Key" -> when (intent.getIntExtra("keycode", -1)) {
                // Button2 raises only a long-press emergency, followed by toggleEmergencyUp on
                // 0x03; code 0x01 does nothing here.
                0x02 -> listener.toggleEmergency(longPressed = true)
                0x03 -> listener.toggleEmergencyUp()
            }
        }
    }

    companion object {

        val keyActions = arrayOf(
            "android.intent.action.PTT",
            "android.intent.action.channelKey",
            "android.intent.action.button1Key",
            "android.intent.action.button2Key"
        )

        val supportedModels = arrayOf("N50")
    }
}
