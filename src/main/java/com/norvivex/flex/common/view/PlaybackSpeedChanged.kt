/*
 * Builds a log message noting a wrapper's new playback speed.
 */
package com.norvivex.flex.common.view

class PlaybackSpeedChanged(
    val wrapper: NorvivexVideoPlayerWrapper,
    val speed: Float?
): () -> Any {

    override fun invoke(): Any
            = "${wrapper.hashCode()} playbackSpeed: changed to $speed"
}
