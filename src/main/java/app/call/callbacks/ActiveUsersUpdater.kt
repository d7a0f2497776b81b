package app.call.callbacks

import app.analytics.AutoTagLogger
import app.call.user.CallUserModel
import app.userlist3.UpdateUserListLog
import com.norvivex.flex.features.fdx_call.presentation.view.CalroVelActivity

/**
 * Puts the full-duplex call's users, with who is talking, into the screen's user list popup.
 */
class ActiveUsersUpdater(private val activity: CalroVelActivity) : (List<CallUserModel>) -> Unit {
    override fun invoke(users: List<CallUserModel>) {
        AutoTagLogger.debug(UpdateUserListLog(users))
        activity.userListView.updateUserList(users)
    }
}
