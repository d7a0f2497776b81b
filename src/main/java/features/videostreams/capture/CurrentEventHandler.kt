package features.videostreams.capture

import app.analytics.AutoTagLogger
import app.model2.getSettings
import app.streams.event.VideoStreamsEventData
import app.ui.support.show
import com.norvivex.flex.features.video_streams.view.VideoStreamsPlayerFragment

/**
 * Shows the player for the current event.
 */
class CurrentEventHandler(private val fragment: VideoStreamsPlayerFragment):(VideoStreamsEventData) -> Unit
{
    override fun invoke(currentEvent: VideoStreamsEventData) {
        AutoTagLogger.debug(CurrentEventLogMessage(currentEvent))

        // Requires a live binding, the same as EventsListHandler.
        with(checkNotNull(fragment.binding)) {
            videoStreamsEventBadge.setSelected(currentEvent)
            val sessionId  = currentEvent.sessionId
            AutoTagLogger.debug(SessionLogMessage(sessionId))
            // The session id is set before the player is shown.
            viewVideoPlayer.updateSessionId(sessionId)
            viewVideoPlayer.show()

            val settings = fragment.viewModel.playerController.currentUser.getSettings()
            // The debug hint appears only when settings.changes is true; it is never hidden here.
            if(settings.changes) {
                llDebugHintContainer.show()
            }
        }
    }
}
