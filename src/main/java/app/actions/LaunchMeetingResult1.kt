package app.actions

import android.content.Context
import app.call.log.FeatureContract
import app.context.NavAction
import app.model2.UserEntry

/**
 * The user list's video push action (kind 0): starts a push-to-video call from [first], the
 * feature, to [second], the user the action was offered for.
 */
class LaunchMeetingResult1(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : NavAction {

    override fun perform(context: Context?) {
        (first as FeatureContract).startCall(listOf(second as UserEntry), true)
    }
}
