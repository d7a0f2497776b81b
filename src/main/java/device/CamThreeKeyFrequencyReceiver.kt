/*
 * Maps key broadcasts to DeviceFeatures calls for a device whose knob sends its absolute position
 * in the frequencyNum extra. onReceive forwards push-to-talk press and release and passes each new
 * knob position to changeChannelTo. Key two triggers the channel-name announcement and key three
 * triggers emergency. lastFrequency is the only state and is shared across broadcasts.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class CamThreeKeyFrequencyReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions  = arrayOf<String> (
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",

            "com.dfl.knob",

            "com.android.extKey.two.down",
            "com.android.extKey.three.down"
        )

        val deviceModels = arrayOf<String >("T529A", "T199-EM30")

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
                val frequency = intent?.getIntExtra("frequencyNum", 0) ?: 0
                // Only a value that differs from the last one reaches the listener: positions 2,
                // 2, 4 call changeChannelTo(2) and then changeChannelTo(4). Because the field
                // starts at 0, an initial 0 or a broadcast without the extra is dropped.
                if (frequency == lastFrequency) {
                    return
                }
                // Stored before the callback, so a repeat arriving during changeChannel is skipped.
                lastFrequency = frequency

                listener.changeChannelTo(frequency)
            }


            "com.android.extKey.two.down" -> listener.pronounceCurrentChannelName()
            "com.android.extKey.three.down" -> listener.toggleEmergency(true)
        }
    }
}
