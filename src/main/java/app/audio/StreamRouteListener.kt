package app.audio

import app.analytics.Logger2
import app.audio2.SoundStateCallback

/**
 * Registered with the service host while [AudioOutput] is not playing: keeps the output route the
 * audio state reports (the mode of the last volume state) and publishes the output mode for it, so
 * the next playback starts on the route the phone is in.
 */
class StreamRouteListener(private val output: AudioOutput) : SoundStateCallback {
    override fun applyVolumeState(mode: Int, mute: Boolean, vibrate: Int, pair: Boolean) {
        if (output.lastRoute == mode) return
        output.lastRoute = mode
        output.outputMode = "route: $mode"
        AudioOutput.updates.onNext(output.outputMode)
        Logger2.verbose("AudioOutput", " AudioOutput change to ${output.outputMode}")
    }
}
