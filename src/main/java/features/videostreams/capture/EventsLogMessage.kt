package features.videostreams.capture

import app.streams.event.VideoStreamsEventData
import unnamed.LogBuilder

/**
 * Log line using the list's toString over all events.
 */
class EventsLogMessage(private val events: List<VideoStreamsEventData>): () -> String
{
    override fun invoke(): String {
        return LogBuilder.begin("updateEvents: events=").append(events).toString()
    }
}
