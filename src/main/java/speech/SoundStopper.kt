/*
 * Stops sound by first logging "stopSound". It then calls the PhoneControl setVolumeState with the
 * fixed arguments false, 7, false.
 */
package speech

import app.analytics.AutoTagLogger
import app.audio2.PhoneControl

class SoundStopper(val soundControl: PhoneControl) {

    fun stop() {
        AutoTagLogger.debug(StopSoundLabel)
        soundControl.setVolumeState(false, 7, false)
    }

    private object StopSoundLabel : () -> String {
        override fun invoke(): String {
            return "stopSound"
        }
    }
}
