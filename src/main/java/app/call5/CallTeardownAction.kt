/*
 * Ends the call on the given screen, which must be a VideoCallView; any other screen throws
 * ClassCastException.
 */
package app.call5

import app.context.NavScreen
import app.videocall.VideoCallView
import java.util.Objects

class CallTeardownAction(
    private val manager: VideoCallController,
) : (NavScreen) -> Unit {
    override fun invoke(screen: NavScreen) {
        Objects.requireNonNull(manager)
        (screen as VideoCallView).endCall()
    }
}
