/*
 * Translates vendor hotkey broadcasts into calls on the DeviceFeatures service. PTT and SOS press
 * and release map directly to service calls. A channel broadcast becomes a single up or down step
 * by comparing its channel with the last one seen. The base receiver listens for the actions
 * returned by intentFilters. previousChannel carries over between broadcasts, so each channel step
 * depends on the one before it.
 */
package jalderen

import android.content.Context
import android.content.Intent

import app.analytics.AutoTagLogger

import app.device.BaseIntentReceiver

import app.diagnostics.DeviceFeatures

/**
 * Handles Jalderen ALK hotkey intents (PTT, SOS, channel changes) and forwards to [service].
 *
 * Compatible with: V920.
 */
class AlkHotkeyReceiver(private val service: DeviceFeatures) : BaseIntentReceiver() {

    @Volatile
    private var previousChannel = -1

    companion object {
        val hotkeyActions = arrayOf(
            "alk.hotkey.ptt.down",
            "alk.hotkey.ptt.up",
            "alk.hotkey.sos.down",
            "alk.hotkey.sos.up",
            "alk.hotkey.channel"
        )

        val supportedModels = arrayOf("V920")
    }


    override fun intentFilters(): Array<String> {
        return AlkHotkeyReceiver.Companion.hotkeyActions
    }

    override fun onReceive(context: Context, intent: Intent?) {
        when (intent?.action) {
            "alk.hotkey.ptt.down" -> service.onPttDown()
            "alk.hotkey.ptt.up"   -> service.onPttUp()
            "alk.hotkey.sos.down" -> service.toggleEmergency(true)
            "alk.hotkey.sos.up"   -> service.toggleEmergencyUp()

            "alk.hotkey.channel" -> {
                val currentChannel = intent.getIntExtra("key", -1)

                AutoTagLogger.debug {
                    "Jalderen onReceive frequency prev=" + previousChannel + " cur=" + currentChannel
                }

                // The difference picks the direction: prev=3, cur=4 gives 1 and calls
                // onChannelDown, while 4 to 3 calls onChannelUp; any other gap, such as a jump of
                // several channels, calls nothing.
                when (currentChannel - previousChannel) {
                    1 -> service.onChannelDown()
                    -1 -> service.onChannelUp()
                }

                // Stored even when no step was taken, so the next broadcast is compared against
                // the latest channel.
                previousChannel = currentChannel
            }
        }
    }

}
