package features.videostreams.capture

import app.streams.event.VideoStreamsEventData
import com.norvivex.flex.features.video_streams.view.VideoStreamsBadgedView
import com.norvivex.flex.features.video_streams.view.cvVideoStreamsEventsContainer

/**
 * A stream picked in the badged view's list: the list closes and the view's listener (the player
 * screen) gets the stream.
 */
class BadgedItemSelectedRef(private val view: VideoStreamsBadgedView) : (VideoStreamsEventData) -> Unit {
    override fun invoke(item: VideoStreamsEventData) {
        view.binding.cvVideoStreamsEventsContainer.visibility = android.view.View.GONE
        view.listener?.invoke(item)
    }
}
