/*
 * Supplies the fixed log text for enabling deleted-message retrieval, as a stateless singleton.
 */
package app.chat2

object EnableGetDeletedMessagesLog : () -> String {
    override fun invoke() = "enable GetDeletedMessages"
}
