/*
 * Clears playbackActive when playback finishes, so a later license error can start the prompt
 * again; progress is ignored.
 */
package licensecheck

import app.audio.AudioQueue
import app.audio.PlayHistoryCallback

class PlaybackStateListener(private val interactor: LicenseCheckInteractor) : PlayHistoryCallback {
    override fun onPlaybackProgress(m: AudioQueue) {
        // Not handled
    }

    override fun onPlaybackFinished(m: AudioQueue) {
        interactor.playbackActive.onNext(false)
    }
}
