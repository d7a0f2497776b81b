package app.accounts.dialog

import app.analytics.AutoTagLogger
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import connection.ConnectionManager
import io.reactivex.functions.Consumer

/**
 * Switches to the account picked in the accounts dialog: the link of the current account is
 * closed, then the picked account becomes the selected one, whose values the next sign-in uses.
 */
class DisconnectAccountAction(
    private val dialog: AccountsSelectDialog,
    private val account: Account
) : Consumer<Int> {
    override fun accept(t: Int) {
        AutoTagLogger.debug { "switch account alias=${account.alias}" }
        (dialog.connectionApi as ConnectionManager).disconnect()
        dialog.getAccountRepo().selectAccount(account, false)
    }
}

/** Logs a failed account switch. */
object DisconnectErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AutoTagLogger.warn { "switch account failed: ${t.message}" }
    }
}
