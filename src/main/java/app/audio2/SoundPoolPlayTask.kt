/*
 * Plays an entry's loaded sound through the controller's SoundPool and records the stream id on
 * the entry. The priority, loop mode and playback rate come from the info and force flags and the
 * device.
 */
package app.audio2

import app.ui.support.manufacturerMatches
import app.ui.support.modelContains

/**
 * Starts one pool sound for an entry at most once, while its playId is still -1.
 */
internal class SoundPoolPlayTask(
    private val force: Boolean,
    private val ctrl: AudioController,
    private val headset: Boolean,
    private val entry: SoundRecord,
    private val info: Boolean
): () -> Unit {
    override fun invoke() {
        // A forced sound plays at rate 0.99 instead of normal speed only on one specific
        // manufacturer and model pair.
        val comp = if (force && manufacturerMatches("Britetia") && modelContains("XP7700"))
                                    0.99F
                                else
                                    1.0F
        // With no pool, nothing happens and playId stays -1, so a later run can still try.
        val pool = ctrl.soundPool ?: return

        // Nothing plays unless headset is true; a playId other than -1 means an attempt was
        // already made.
        if (headset && entry.playId == -1) {
            val stream =
                if (!entry.loaded)
                    // An unloaded entry gets 0 instead of a stream, which still clears the -1
                    // marker.
                    0
                else
                    pool.play(
                        entry.soundId
                      , ctrl.eventSoundPercent
                      , ctrl.eventSoundPercent
                      , if (info)
                            1
                        else
                            0
                      , if (!force || AudioController.repeatEventSounds)
                            0
                        else
                            -1
                      , comp
                    )
            // The stream id SoundPool returns (0 on failure) is stored, so this entry is not
            // played again.
            entry.playId = stream

            // The active count rises only for forced entries that are not paused, even when the
            // stream id is 0.
            if (force && !entry.pause)
                ctrl.activeEventCount++
        }
    }
}
