/*
 * Supplies a fixed log message for saving channel passwords when no account is selected.
 */
package app.accounts.dialog

object NoSelectedAccountMessage : () -> String {
    override fun invoke(): String {
        return "onSaveChannelsPassword: no selected account"
    }
}
