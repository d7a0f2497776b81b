/*
 * Runs when the user picks an event: logs it, publishes its channel id to the view model's channel
 * subject, then asks the view model to select that event.
 */
package features.videostreams.capture

import app.analytics.AutoTagLogger
import app.streams.event.VideoStreamsEventData
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment

class OnItemSelectedFunction(private val receiver: VideoStreamsPlayerFragment) : (VideoStreamsEventData) -> Unit
{
    override fun invoke(eventData: VideoStreamsEventData) {
        with(receiver) {
            AutoTagLogger.debug { "ItemSelected: item=${eventData}" }
            viewModel.channelIdSubject.onNext(eventData.channelId)
            viewModel.selectVideo(eventData)
        }
    }
}
