/*
 * Builds the error text for a message rejected by the user filter.
 */
package app.chat3

internal class UserMessagesFailureLog(
    private val filter: Boolean
): () -> String {
    override fun invoke(): String {
        return "requestUserMessages failed filter=$filter"
    }
}
