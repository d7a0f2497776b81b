/*
 * Shows a newly selected event in the fragment: logs it, marks it selected on the event badge,
 * hands its session id to the video player and makes the player visible. The debug hint container
 * is then shown when the current user's debug settings, read through the view model's player
 * controller, are enabled.
 */
package features.videostreams.capture

import app.analytics.AutoTagLogger
import model.debugSettings
import app.streams.event.VideoStreamsEventData
import app.ui.support.show
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment
import com.norvivex.flex.features.video_streams.view.videoStreamsEventBadge

class CurrentEventHandler(private val fragment: VideoStreamsPlayerFragment):(VideoStreamsEventData) -> Unit
{
    override fun invoke(currentEvent: VideoStreamsEventData) {
        AutoTagLogger.debug(CurrentEventLogMessage(currentEvent))

        // Throws IllegalStateException when the binding is null, so a call after the view is gone
        // fails here.
        with(checkNotNull(fragment.binding)) {
            videoStreamsEventBadge.setSelected(currentEvent)
            val sessionId  = currentEvent.sessionId
            AutoTagLogger.debug(SessionLogMessage(sessionId))
            viewVideoPlayer.updateSessionId(sessionId)
            viewVideoPlayer.show()

            val settings = fragment.viewModel.getPlayerController().currentUser.debugSettings()
            // The debug hint appears only when settings.enabled is true; it is never hidden here.
            if(settings.enabled) {
                llDebugHintContainer.show()
            }
        }
    }
}
