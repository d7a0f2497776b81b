/*
 * Kind 0 deletes an account through the repository and republishes the list in SELECT state. Any
 * other kind opens a popup menu for a user list row and hands the window to the adapter's
 * onMenuShown callback. owner and model are cast differently for each kind.
 */
package app.accounts.dialog

import android.view.View
import android.widget.PopupWindow
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import app.channels.ui2.UserListAdapter
import app.channels.ui2.UserModel
import app.callactions.PopupHelper

class ModelActionClickListener(private val owner: Any, private val model: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity = owner as AccountsActivity
                val account = model as Account
                val viewModel = activity.viewModel()
                viewModel.repository.removeAccount(account)
                // A removed selected account hands the selection to the first remaining one.
                if (account.selected && !viewModel.repository.getAccounts().isEmpty()) {
                    // The check reads the flag on the passed account, and with no accounts left
                    // nothing is selected. For example, if removal leaves [B], B is selected.
                    viewModel.repository.selectAccount(viewModel.repository.getAccounts().get(0), false)
                }
                viewModel.accountsLive
                    .setValue(viewModel.repository.getAccounts())
                viewModel.state
                    .setValue(AccountsViewModel.AccountsViewState.SELECT)
            }
            else -> {
                val adapter = owner as UserListAdapter
                val user = model as UserModel
                // The items come from itemsProvider for this user's id, the popup is anchored to
                // the clicked view, and onUserClick is passed along.
                val window: PopupWindow = PopupHelper.createPopupWindow(
                    view,
                    adapter.itemsProvider.invoke(user.id),
                    adapter.onUserClick
                )
                adapter.onMenuShown.invoke(window)
            }
        }
    }
}
