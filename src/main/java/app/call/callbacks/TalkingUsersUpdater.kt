package app.call.callbacks

import app.call.user.CallUserModel
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

/**
 * Marks the full-duplex call screen's content as pressed while one of the call's users talks.
 */
class TalkingUsersUpdater(private val activity: CalroVelActivity) : (List<CallUserModel>) -> Unit {
    override fun invoke(users: List<CallUserModel>) {
        activity.binding.contentLayout.isPressed = users.any { it.talking }
    }
}
