package com.norvivex.flex.common.view

/**
 * Log line of a playback speed change of the player.
 */
class PlaybackSpeedMessage(
    private val wrapper: NorvivexVideoPlayerWrapper,
    private val speed: Float
) : () -> String {
    override fun invoke() = "${wrapper.hashCode()} playback speed=$speed sessionId=${wrapper.sessionId}"
}
