/*
 * Forwards each new event list to the fragment's event badge after logging it; the binding is read
 * through checkNotNull, so a call while the binding is null throws IllegalStateException.
 */
package features.videostreams.capture

import app.analytics.AutoTagLogger
import app.streams.event.VideoStreamsEventData
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.features.video_streams.view.videoStreamsEventBadge

class EventsListHandler(private val fragment: VideoStreamsPlayerFragment): (List<VideoStreamsEventData>) -> Unit
{
    override fun invoke(events: List<VideoStreamsEventData>) {
        AutoTagLogger.debug(EventsLogMessage(events))
        with(checkNotNull(fragment.binding)) {
            videoStreamsEventBadge.setData(events)
        }
    }
}
