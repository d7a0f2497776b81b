package app.audio

import app.service.ActionHolder

/**
 * Told by PlayHistoryThread how the playback of a recorded message goes; called on the playback
 * thread. The license check registers its playback listener with the service host, hence
 * [ActionHolder].
 */
interface PlayHistoryCallback : ActionHolder {
    fun onPlaybackProgress(ao: AudioQueue)

    fun onPlaybackFinished(ao: AudioQueue)
}
