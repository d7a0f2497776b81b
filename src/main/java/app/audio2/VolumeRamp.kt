/*
 * Per-tick volume ramp that aims for a linear share of the stream's maximum as time moves from the
 * owner's lastElapsedTime toward endTime, and never lowers the current volume.
 */
package app.audio2

import android.media.AudioManager
import android.os.SystemClock

internal class VolumeRamp(
    private val owner: AudioController,
    private val audioManager: AudioManager,
    private val streamType: Int,
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        val elapsed = SystemClock.elapsedRealtime() - owner.lastElapsedTime
        // Clamping to 1 stops a division by zero when endTime equals lastElapsedTime.
        val duration = (owner.endTime - owner.lastElapsedTime).coerceAtLeast(1L)
        val maxVol = audioManager.getStreamMaxVolume(streamType).toLong()
        // With a maximum of 15, after 2000 ms of a 4000 ms span the target is 7, because integer
        // division truncates.
        val target = maxVol * elapsed / duration
        val current = audioManager.getStreamVolume(streamType).toLong()
        owner.setStreamVolumeSafe(streamType, current.coerceAtLeast(target).toInt(), 0)
    }
}
