/*
 * Dispatches hardware key broadcasts to DeviceFeatures for a device that has both a stepping knob
 * and an absolute-position knob. The sub and add actions move one channel, while com.dfl.knob
 * jumps straight to the channel given in its frequencyNum extra. lastFrequency filters out repeats
 * of that position. Push-to-talk, voice and two separate emergency keys are forwarded directly.
 */
package device

import android.content.Context
import android.content.Intent
import app.diagnostics.DeviceFeatures
import app.device.BaseIntentReceiver

class FrequencyKnobOneKeyReceiver(private val listener : DeviceFeatures) : BaseIntentReceiver() {

    companion object {
        val filterActions  = arrayOf(
            "com.dfl.a9.camdown",
            "com.dfl.a9.camup",

            "com.android.knob.sub",
            "com.android.knob.add",

            "com.android.extKey.voice.down",
            "com.android.extKey.three.down", // sos

            "com.dfl.knob",
            "com.android.extKey.one.down"
        )

        val deviceModels = arrayOf<String>("T196")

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

            "com.android.knob.sub" -> {
                listener.onChannelUp()
            }
            "com.android.knob.add" -> {
                listener.onChannelDown()
            }
            "com.android.extKey.voice.down" -> {
                listener.pronounceCurrentChannelName()
            }

            "com.android.extKey.one.down",
            "com.android.extKey.three.down" -> {
                listener.toggleEmergency(true)
            }
            "com.dfl.knob" -> {
                // lastFrequency starts at 0, so a missing extra or a first reading of 0 never
                // calls changeChannelTo.
                val frequency = intent?.getIntExtra("frequencyNum", 0) ?: 0
                if (frequency == lastFrequency) {
                    return
                }
                // Stored before the callback, so a repeat arriving during changeChannel is skipped.
                lastFrequency = frequency

                listener.changeChannelTo(frequency)
            }
        }
    }
}
