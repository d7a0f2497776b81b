package features.videostreams.capture

import app.streams.event.VideoStreamsEventData
import unnamed.LogBuilder

/**
 * Log line using the event's toString.
 */
class CurrentEventLogMessage(private val event: VideoStreamsEventData): () -> String
{
    override fun invoke(): String {
        return LogBuilder.begin("updateCurrentEvent: currentEvent=").append(event).toString()
    }
}
