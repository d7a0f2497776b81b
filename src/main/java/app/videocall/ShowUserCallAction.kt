/*
 * A callable that VideoCallSession hands to useFeature. It casts the current screen to
 * VideoCallView, which throws if the screen is another type, then passes the user's name and
 * status before calling showError.
 */
package app.videocall

import app.context.NavScreen
import app.model2.UserEntry

internal class ShowUserCallAction(private val session: VideoCallSession,
                                  private val user: UserEntry,
                                  private val status: Int
) : (NavScreen) -> Unit {

    override fun invoke(feature: NavScreen) {
        (feature as VideoCallView).run {
            connectToUser(user.name, status)
            this@ShowUserCallAction.session.callManager.showError()
        }
    }
}
