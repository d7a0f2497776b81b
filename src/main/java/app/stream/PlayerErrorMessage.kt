/*
 * Lazily formats a playback error's message and source exception into one log line.
 */
package app.stream

import com.google.android.exoplayer2.ExoPlaybackException

class PlayerErrorMessage(private val error: ExoPlaybackException): () -> String {
    override fun invoke(): String = "isPlayerBehindLiveWindow: ${error.message}, cause:${error.sourceException}"
}
