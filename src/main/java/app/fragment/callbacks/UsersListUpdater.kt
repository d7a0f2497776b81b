/*
 * Logs each new user list, shows its true-flagged count on the users button, and refreshes the
 * popup list if one exists.
 */
package app.fragment.callbacks

import app.call.user.CallUserModel
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import app.analytics.AutoTagLogger
import app.model2.UserEntry

/** Callback responsible for updating the user list whenever new information is received */
class UsersListUpdater(private val callView: BroadcastCallFragment) :
    (List<Pair<UserEntry, Boolean>>) -> Unit {

    override fun invoke(usersList: List<Pair<UserEntry, Boolean>>) {
        AutoTagLogger.debug(ConnectedListenersLog(usersList))

        // Only pairs flagged true count, so flags true, false, true show 2.
        callView.binding!!.usersButtonView.setUsersCount(usersList.count { it.second })

        callView.userListView?.updateUserList(usersList.map {
            CallUserModel(it.first.userId, it.first.name)
        })
    }
}
