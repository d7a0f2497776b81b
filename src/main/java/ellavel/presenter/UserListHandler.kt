/*
 * Applies a fresh user list to the call screen and ignores a null list. It sets the count on the
 * user-list button, passes (user, online) pairs to the user list view and adds a blank PeerState
 * for each user not yet tracked. It then sends the configured camera state, and the mic state as
 * the inverse of micMuted, through the call controller.
 */
package ellavel.presenter

import app.call.log.FeatureContract
import app.model2.UserEntry
import com.norvivex.flex.features.ptv_call.ui.view.TTPtvActivity

class UserListHandler(private val activity: TTPtvActivity) : (List<UserEntry>?) -> Unit {

    override fun invoke(list: List<UserEntry>?) {
        if (list != null) {
            val viewImpl = activity
            viewImpl.binding.userListButton.setUsersCount(list.size)
            var usersView = viewImpl.userListView
            val usersList = ArrayList<Pair<*, *>>(list.size)

            for (item in list) {
                usersList.add(Pair(item, item.online))
            }

            usersView.setUsers(usersList)

            // Existing entries are kept, so the camera and mic flags stored by the other handlers
            // survive list updates.
            for (userEntry in list) {
                if (viewImpl.peerStates[userEntry] == null) {
                    viewImpl.peerStates[userEntry] = TTPtvActivity.PeerState()
                }
            }

            viewImpl.presenterHolder.useFeature { featureContract: FeatureContract ->
                featureContract.callController.sendCamera(viewImpl.presenter2.configProvider.getConfig().cameraEnabled)
                featureContract.callController.sendMic(!viewImpl.presenter2.configProvider.getConfig().micMuted)
            }
        }
    }
}
