/*
 * A click listener with six branches chosen by kind, each casting target to a different screen.
 * The branches start adding a server account, open the map go-to dialog, toggle the user list, go
 * back from channel selection, refresh the receiver list, or open a text color picker for the
 * profile avatar. Any kind that is negative or above 4 takes the last branch.
 */
package app.accounts.dialog

import android.view.View
import app.profile.avatar.TextColorUpdater
import app.profile.avatar.UserProfileFragment
import app.userlist2.ReceiverListFragment
import app.diff2.PickerColor as ProfileColor
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.ptvm_call.ui.view.TTPtvMActivity
import com.norvivex.flex.novatek.R
import app.dialog2.ColorPickerDialog
import app.context.FeatureHelper2 as FeatureHelper
import features.map.actions.MapFeature
import map.fragment.MapFragment
import ui.SelectChannelFragment

class DispatchingClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity = target as AccountsActivity
                val accountType = Account.AccountType.SERVER
                // The view model is told the type before the blank account is added, and the state
                // moves to ADD last.
                activity.viewModel().selectAccountType(accountType)
                // This is a blank template in the Account constructor's order: not selected, empty
                // alias, server, username and password, zero port and group, SERVER type and no
                // channels passwords.
                val account = Account(
                    false, "", "", 0, "",
                    "", 0, accountType, emptyList()
                )
                activity.addAccount(account)
                activity.viewModel().state.setValue(AccountsViewModel.AccountsViewState.ADD)
            }
            1 -> {
                val fragment = target as MapFragment
                FeatureHelper(MapFeature::class.java).useFeature(
                    MapFragment.GoToDialogAction(fragment)
                )
            }
            2 -> {
                val activity = target as TTPtvMActivity
                // isShown decides the toggle, and show anchors the list to the user list button.
                if (activity.userListView.isShown) {
                    activity.userListView.hide()
                } else {
                    activity.userListView.show(activity.binding.userListButton)
                }
            }
            3 -> {
                val fragment = target as SelectChannelFragment
                fragment.requireActivity().onBackPressed()
            }
            4 -> {
                val fragment = target as ReceiverListFragment
                // refreshPending is set before refresh() is called.
                fragment.refreshPending = true
                fragment.refresh()
            }
            else -> {
                val fragment = target as UserProfileFragment
                val companion = ProfileColor
                val applicationContext = fragment.requireContext().applicationContext
                val context = fragment.requireContext()
                // The picker starts from the avatar's current text color, converted with the
                // application context, and the dialog receives a TextColorUpdater bound to the
                // fragment.
                val color = companion.from(fragment.binding!!.avatarView.textColor, applicationContext)
                val colorUpdater = TextColorUpdater(fragment, applicationContext)
                ColorPickerDialog(context, R.string.dialog_color_picker_title_text, color, colorUpdater).show()
            }
        }
    }
}
