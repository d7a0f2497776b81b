package app.actions

import android.content.Context
import app.call.log.FeatureContract
import app.context.NavAction
import app.model2.UserEntry

/**
 * The user list's video push action (kind 0): starts a push-to-video call from [feature] to
 * [user], the user the action was offered for.
 */
class LaunchMeetingResult1(
    private val feature: Any,
    private val user: Any,
    private val kind: Int
) : NavAction {

    override fun perform(context: Context?) {
        (feature as FeatureContract).startCall(listOf(user as UserEntry), true)
    }
}
