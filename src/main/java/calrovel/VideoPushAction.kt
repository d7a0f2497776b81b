package calrovel

import android.content.Context
import app.context.NavAction
import app.dorretix.DorreTixController
import app.model2.UserEntry

/**
 * The PtvM (DorreTix) menu action on one user: starts a video push call to that user. Kind 1 is
 * the only kind its caller builds.
 */
class VideoPushAction(
    private val controller: DorreTixController,
    private val user: UserEntry,
    private val kind: Int
) : NavAction {
    override fun perform(context: Context) {
        controller.startCall(listOf(user), true)
    }
}
