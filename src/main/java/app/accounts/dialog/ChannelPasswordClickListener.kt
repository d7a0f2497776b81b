/*
 * One listener serves two screens, with kind choosing the branch and owner and model cast to match
 * it, so a mismatched pair throws ClassCastException on click. Kind 0 removes a channels password
 * from the selected account. It copies the accounts list, replaces the selected entry with a copy
 * that lacks the password, posts the new list and then resets the state to the channels-passwords
 * edit view. Any other kind reports the clicked user's id to the adapter's onPositionSelected
 * callback.
 */
package app.accounts.dialog

import android.view.View
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import app.analytics.AutoTagLogger
import app.channels.ui2.UserListAdapter
import app.channels.ui2.UserModel

class ChannelPasswordClickListener(private val owner: Any, private val model: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity = owner as AccountsActivity
                val password = model as Account.ChannelsPassword
                val viewModel = activity.viewModel()
                val value = viewModel.accountsLive.value
                // A null accounts list throws before anything is changed.
                if (value == null) {
                    throw IllegalStateException("Accounts list is empty".toString())
                }
                val list = value.toMutableList()
                val index = list.indexOfFirst { it.selected }
                if (index < 0) {
                    AutoTagLogger.warn { "No selected account!" }
                    viewModel.state
                        .setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
                } else {
                    val element = list.get(index)
                    // Every entry equal to password is dropped, so duplicates that compare equal
                    // all disappear together.
                    val remainingPasswords = element.channelsPasswords.filter { it != password }
                    list.set(index, element.copy(channelsPasswords = remainingPasswords))
                    viewModel.accountsLive
                        .setValue(list)
                    viewModel.state
                        .setValue(AccountsViewModel.AccountsViewState.EDIT_VIEW_CHANNELS_PASSWORDS)
                }
            }
            else -> {
                val adapter = owner as UserListAdapter
                val user = model as UserModel
                adapter.onPositionSelected.invoke(user.id)
            }
        }
    }
}
