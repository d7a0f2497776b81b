/*
 * Logs each active-state change and stops the fragment's player through its view model when the
 * state turns false; true only logs.
 */
package features.videostreams.capture

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment

class ActiveStateChangedHandler(private val fragment: VideoStreamsPlayerFragment): (Boolean) -> Unit
{
    override fun invoke(state: Boolean) {
        AutoTagLogger.debug(ActiveStateLogMessage(state))
        if(!state) {
           fragment.viewModel.stopPlayer()
        }
    }
}
