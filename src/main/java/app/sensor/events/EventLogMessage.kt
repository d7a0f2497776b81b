package app.sensor.events

import app.model2.UserEntry

/**
 * Run on the video call feature once it is available: a remote user's video was switched on or
 * off (VideoCallSession.setVideoActive -> stateEvents); the screen selects that user's session and
 * shows the camera state (VideoCallView.showMessage ignores an unchanged state).
 */
class EventLogMessage(
    private val callView: VideoCallView,
    private val user: UserEntry,
    private val videoOn: Boolean
) : (Any?) -> Unit {
    override fun invoke(feature: Any?) {
        callView.showMessage(user.level, user.name, videoOn)
    }
}
