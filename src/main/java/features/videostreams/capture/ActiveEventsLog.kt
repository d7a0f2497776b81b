package features.videostreams.capture

import app.streams.event.VideoStreamsEventData

/**
 * Log line of the stream channels the player may show.
 */
internal class ActiveEventsLog(private val events: List<VideoStreamsEventData>) : () -> String {
    override fun invoke() = "listActiveEvents=$events"
}
