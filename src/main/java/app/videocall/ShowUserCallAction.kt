package app.videocall

import app.context.NavScreen
import app.model2.UserEntry

/**
 * Runs on the active feature screen to connect to a user with the given status code.
 */
internal class ShowUserCallAction(private val session: VideoCallSession,
                                  private val user: UserEntry,
                                  private val s: Int
) : (NavScreen) -> Unit {

    override fun invoke(feature: NavScreen) {
        (feature as VideoCallView).run {
            connectToUser(user.name, s)
            this@ShowUserCallAction.session.callManager.showError()
        }
    }
}
