/*
 * Lazily builds the debug line for the current event, putting the event's own toString after the
 * fixed prefix.
 */
package features.videostreams.capture

import app.streams.event.VideoStreamsEventData

class CurrentEventLogMessage(private val event: VideoStreamsEventData): () -> String
{
    override fun invoke(): String {
        return StringBuilder("updateCurrentEvent: currentEvent=").append(event).toString()
    }
}
