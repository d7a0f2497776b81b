/*
 * Builds a log message holding a wrapper's playback-speed error and its stack trace.
 */
package com.norvivex.flex.common.view

class PlaybackSpeedError(
    val wrapper: NorvivexVideoPlayerWrapper,
    val error: Throwable
): () -> Any {

    override fun invoke(): Any
            = "${wrapper.hashCode()} playbackSpeed: error=${error.stackTraceToString()}"
}
