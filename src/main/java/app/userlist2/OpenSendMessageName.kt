/*
 * Returns the constant name "openMultipleSendMessageActivity" on every call, keeping no state.
 */
package app.userlist2

object OpenSendMessageName : () -> String {
    override fun invoke(): String {
        return "openMultipleSendMessageActivity"
    }
}
