package features.videostreams.capture

import app.streams.event.VideoStreamsEventData
import unnamed.LogBuilder

/**
 * Defers building the log text until the logger invokes it.
 */
class VideoNotificationSelectedLog(private val channel: VideoStreamsEventData) : () -> String {
	override fun invoke(): String = LogBuilder.start("onVideoNotificationEventSelected=").append(channel).toString()
}
