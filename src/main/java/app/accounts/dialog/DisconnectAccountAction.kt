package app.accounts.dialog

import app.analytics.AutoTagLogger
import app.connection2.ConnectionConfig
import app.di.AppComponentHolder
import app.util.DeviceIds
import com.norvivex.flex.dto.Account
import com.norvivex.flex.features.accounts.AccountsAppResolver
import com.norvivex.flex.features.accounts.AccountsSelectDialog
import connection.ConnectionManager
import io.reactivex.functions.Consumer

/**
 * Switches to the account picked in the accounts dialog: the link of the current account is
 * closed, the picked account becomes the selected one, and the connection signs in with its
 * values.
 */
class DisconnectAccountAction(
    private val dialog: AccountsSelectDialog,
    private val account: Account
) : Consumer<Int> {
    override fun accept(t: Int) {
        AutoTagLogger.debug { "switch account alias=${account.alias}" }
        val connection = dialog.connectionApi as ConnectionManager
        connection.disconnect()
        dialog.getAccountRepo().selectAccount(account, false)
        connection.updateCredentials(
            ConnectionConfig(
                account.server,
                account.port,
                account.username,
                account.userPhrase,
                DeviceIds.getDeviceId2(AppComponentHolder.context),
                "",
                AccountsAppResolver(dialog).invoke().connectionFlag()
            )
        )
    }
}

/** Logs a failed account switch. */
object DisconnectErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        AutoTagLogger.warn { "switch account failed: ${t.message}" }
    }
}
