/*
 * Lazily builds the debug line for an event-list update, embedding the whole list's toString, not
 * just its size.
 */
package features.videostreams.capture

import app.streams.event.VideoStreamsEventData

class EventsLogMessage(private val events: List<VideoStreamsEventData>): () -> String
{
    override fun invoke(): String {
        return StringBuilder("updateEvents: events=").append(events).toString()
    }
}
