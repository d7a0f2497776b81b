package com.norvivex.flex.common.view

/**
 * Playback speeds of the live video player: the more media is buffered ahead of the playing
 * position, the faster it plays to catch up with the live stream.
 */
enum class PlaybackSpeed(val speed: Float) {
    DEFAULT(1.0f),
    INCREASED(1.1f),
    FAST(1.25f),
    MAX_SPEED(1.5f)
}
