/*
 * Lazily formats a debug line reporting the three local chat counts it was given.
 */
package chat2

class UpdateLocalChatCountLog(
    private val messageCount: Int,
    private val unreadMessageCount: Int,
    private val unconfirmedMessageCount: Int
) : () -> Any? {
    override fun invoke(): Any? =
        "updateLocalChatMessageCount mc=$messageCount umc=$unreadMessageCount $unconfirmedMessageCount"
}
