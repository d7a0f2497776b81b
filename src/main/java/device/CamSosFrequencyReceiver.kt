/*
 * Turns hardware key broadcasts into DeviceFeatures calls for a device whose knob reports an
 * absolute position instead of steps. onReceive reads the knob's frequencyNum extra and jumps
 * straight to that channel through changeChannelTo. It keeps the last value in lastFrequency so
 * that only changes are passed on. Push-to-talk, emergency and channel-name keys map directly to
 * listener calls.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class CamSosFrequencyReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions  = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",

            "com.dfl.knob",

            "android.intent.action.SOS.down",
            "com.android.extKey.one.down"
        )

        val deviceModels = arrayOf<String>("T522A", "tvh30_39t512")

    }



    // Last reported knob position, repeated broadcasts for it are ignored
    @Volatile
    private var lastFrequency : Int = 0

    override fun intentFilters() = filterActions

    override fun onReceive(context: Context, intent: Intent?) {
        val action = intent?.action
        when (action) {

            "com.dfl.a9.camup" -> {
                listener.onPttUp()
            }
            "com.dfl.a9.camdown" -> {
                listener.onPttDown()
            }

            "com.dfl.knob" -> {
                // A missing extra reads as 0, and lastFrequency starts at 0, so a first position
                // of 0 is skipped. For example, positions 3, 3, 5 give changeChannelTo(3) and then
                // changeChannelTo(5).
                val frequency = intent?.getIntExtra("frequencyNum", 0) ?: 0
                if (frequency == lastFrequency) {
                    return
                }
                // Stored before the callback, so a repeat arriving during changeChannel is skipped.
                lastFrequency = frequency

                listener.changeChannelTo(frequency)
            }

            "android.intent.action.SOS.down" -> listener.toggleEmergency(true)
            "com.android.extKey.one.down" -> listener.pronounceCurrentChannelName()
        }
    }
}
