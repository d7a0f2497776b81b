/*
 * Supplier that always returns the fixed label "loadMessagesForUser" when invoked.
 */
package app.messagelist

internal object LoadMessagesForUserLabel : () -> String {
    override fun invoke(): String = "loadMessagesForUser"
}
