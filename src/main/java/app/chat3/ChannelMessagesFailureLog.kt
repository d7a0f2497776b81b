/*
 * Builds the error text for a message rejected by the channel filter.
 */
package app.chat3

internal class ChannelMessagesFailureLog(
    private val filter: Boolean
): () -> String {
    override fun invoke(): String {
        return "requestChannelMessages failed filter=$filter"
    }
}
