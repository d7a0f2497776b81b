/*
 * Kind 0 builds an Account from the accounts form, checks isValid and commits it through the view
 * model's repository, then reloads the live list and returns to SELECT. The other kinds launch a
 * file picker, finish the reset-password screen or go back. The form values go positionally into
 * the Account constructor, so their order must match it.
 */
package app.accounts.dialog

import android.view.View
import android.widget.Toast
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsActivity
import com.norvivex.flex.features.accounts.AccountsViewModel
import com.norvivex.flex.features.reset_password.ResetPasswordActivity
import com.norvivex.flex.novatek.R
import com.norvivex.flex.features.status_messages.presentation.shortcut_creator.StatusMessageSelectFragment
import app.debug.server.DebugFileServerFragment
import app.ui.support.hideKeyboard
import app.ui.support.showToastRes

class FormClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when(kind) {
            0 -> {
                val activity = target as AccountsActivity
                val alias = activity.binding!!.editTextAlias.text.toString().trim()
                val server = activity.binding!!.editTextServer.text.toString().trim()
                // Port and group fall back to 0 when the text is not an integer, and the text is
                // not trimmed. For example, "8080" gives 8080, while "", "abc" or " 80" give 0.
                val parsedPort = activity.binding!!.editTextPort.text.toString().toIntOrNull()
                var port = 0
                if (parsedPort != null) {
                    port = parsedPort
                }
                val username = activity.binding!!.editTextUsername.text.toString()
                val password = activity.binding!!.editTextPassword.text.toString()
                // Any checked chip other than the server chip, including no chip at all, yields
                // LOCAL.
                val accountType = if (activity.binding!!.chipGroupAccountType.checkedChipId == R.id.chipAccountTypeServer) {
                    Account.AccountType.SERVER
                } else {
                    Account.AccountType.LOCAL
                }
                val parsedGroup = activity.binding!!.editTextLocalGroup.text.toString().toIntOrNull()
                var group = 0
                if (parsedGroup != null) {
                    group = parsedGroup
                }
                // Channels passwords come from the adapter's current items, not from the view
                // model.
                val channelsPasswords: List<Account.ChannelsPassword> = activity.channelsPasswordsAdapter().items()
                val account = Account(
                    false, alias, server, port, username, password, group, accountType, channelsPasswords
                )
                // An invalid account shows an error toast and stores nothing, but the keyboard is
                // hidden in both cases.
                if (account.isValid()) {
                    val viewModel = activity.viewModel()
                    // A new account is stored first; an edited one is saved and keeps its selection.
                    when (viewModel.state.value) {
                        AccountsViewModel.AccountsViewState.ADD -> {
                            // In ADD the account is added first and then selected. In any state
                            // other than ADD or EDIT nothing is written, yet the list is still
                            // reloaded and the state set to SELECT.
                            viewModel.repository.addAccount(account)
                            viewModel.repository.selectAccount(account, false)
                        }
                        AccountsViewModel.AccountsViewState.EDIT -> {
                            viewModel.repository.selectAccount(account, true)
                        }
                        else -> {}
                    }
                    // The live list is reloaded from repository.getAccounts(), so the screen shows
                    // what the repository now holds.
                    viewModel.accountsLive
                        .setValue(viewModel.repository.getAccounts())
                    viewModel.state
                        .setValue(AccountsViewModel.AccountsViewState.SELECT)
                } else {
                    activity.showToastRes(R.string.settings_account_error, Toast.LENGTH_SHORT)
                }
                activity.hideKeyboard(false)
            }
            1 -> {
                val fragment = target as DebugFileServerFragment
                // Launches the file picker with the all-types MIME pattern.
                fragment.filePicker.launch("*/*")
            }
            2 -> {
                (target as ResetPasswordActivity).finish()
            }
            else -> {
                val fragment = target as StatusMessageSelectFragment
                fragment.requireActivity().onBackPressed()
            }
        }
    }
}
