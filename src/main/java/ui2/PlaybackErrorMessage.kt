package ui2

import com.google.android.exoplayer2.ExoPlaybackException
import com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper

/**
 * Lazily builds the log text for a playback error, combining the wrapper's session ID with the
 * exception's message and cause.
 */
class PlaybackErrorMessage(
    val wrapper: com.norvivex.flex.common.view.NorvivexVideoPlayerWrapper,
    val error: ExoPlaybackException
) : () -> String {
    override fun invoke() = "isPlayerBehindLiveWindow: " +
            "sessionId=${wrapper.sessionId} ${error.message}, cause:" +
            error.cause
}
