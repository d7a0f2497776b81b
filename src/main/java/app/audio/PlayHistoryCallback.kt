package app.audio

/**
 * Told by PlayHistoryThread how the playback of a recorded message goes; called on the playback
 * thread.
 */
interface PlayHistoryCallback {
    fun onPlaybackProgress(ao: AudioQueue)

    fun onPlaybackFinished(ao: AudioQueue)
}
