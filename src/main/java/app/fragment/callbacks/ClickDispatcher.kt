/*
 * Routes one click listener to one of several fragment actions, chosen by a fixed integer id:
 * toggle a user list popup, reset zone features through an observer, expand the chat search field,
 * select all receivers, or start a call from the tablet side panel. The fragment passed in must be
 * the type its id expects, otherwise the cast throws on click.
 */
package app.fragment.callbacks

import android.view.View
import androidx.fragment.app.Fragment
import app.channels.ui2.TabletSideFragment
import chatlist.ChatListFragment
import com.norvivex.flex.features.broadcast_call.view.BroadcastCallFragment
import com.norvivex.flex.features.channel_list.zones_view.ZonesDialog
import app.userlist2.ReceiverListFragment

class ClickDispatcher(private val fragment: Fragment, private val clickId: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Any id outside 0 to 3 falls to the last branch, so an id of 7 also starts a call.
        when (clickId) {
            0 -> {
                val broadcastCallFragment =
                    this.fragment as BroadcastCallFragment
                // A click before the user list view exists does nothing.
                val userListView =
                    broadcastCallFragment.userListView ?: return
                if (userListView.isPopupShowing) {
                    userListView.dismiss()
                } else {
                    // Showing needs the clicked view as an anchor, so a null view throws here.
                    userListView.show(view!!)
                }
                return
            }
            1 -> {
                val zonesDialog =
                    this.fragment as ZonesDialog
                zonesDialog.featureObserver.observe(ZonesDialog.FeatureResetter(zonesDialog))
                return
            }
            2 -> {
                val fragment =
                    this.fragment as ChatListFragment
                fragment.binding!!.searchViewChatList.setIconified(false)
                return
            }
            3 -> {
                val fragment =
                    this.fragment as ReceiverListFragment
                fragment.viewModel.onSelectAll()
                return
            }
            else -> {
                val fragment =
                    this.fragment as TabletSideFragment
                val viewModel = fragment.viewModel
                val applicationContext = fragment.requireContext().applicationContext
                viewModel.doCall(applicationContext)
                return
            }
        }
    }
}
