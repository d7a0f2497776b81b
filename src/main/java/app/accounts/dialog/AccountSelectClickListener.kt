package app.accounts.dialog

import android.view.View
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsSelectDialog

/**
 * A row of the accounts dialog: marks its account as the pick (and no other), which the OK
 * button then switches to.
 */
class AccountSelectClickListener(
    private val adapter: AccountsSelectDialog.AccountsAdapter,
    private val account: Account
) : View.OnClickListener {
    override fun onClick(view: View) {
        adapter.accounts = adapter.accounts.onEach { it.selected = it == account }
    }
}
