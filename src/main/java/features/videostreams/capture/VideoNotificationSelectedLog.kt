/*
 * Builds the selected-channel log text only when invoked, deferring the string work to the caller.
 */
package features.videostreams.capture

import app.streams.event.VideoStreamsEventData

class VideoNotificationSelectedLog(private val channel: VideoStreamsEventData) : () -> String {
	override fun invoke(): String = StringBuilder("onVideoNotificationEventSelected=").append(channel).toString()
}
