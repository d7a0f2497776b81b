/*
 * Re-applies the controller's profile for every sound that is not paused, has a positive play id
 * and repeats. This only happens once at least 1000 ms have passed since lastSoundTime; the Long
 * argument is ignored.
 */
package app.audio2

import android.os.Build
import app.analytics.Logger2

class RepeatSoundAction(val manager: AudioController) : (Long) -> Unit {
    override fun invoke(x: Long) {
        // Math.abs lets a lastSoundTime 1500 ms ahead of the clock also pass the check.
        if (Math.abs(System.currentTimeMillis() - manager.lastSoundTime) >= 1000) {
            for (entry in manager.activeSounds.entries) {
                if (!entry.value.pause && entry.value.playId > 0 && entry.value.repeat) {
                    Logger2.debug(AudioController.TAG, "=>repeatEventSoundWorkaround Model=${Build.MODEL}")
                    manager.applyProfile(entry.key, entry.value.force, entry.value.repeat)
                }
            }
        }
    }
}
