package app.chat2

/**
 * Supplies the fixed log text for enabling unread-message retrieval, as a stateless singleton.
 */
object EnableUnreadMessagesLog : () -> String {
    override fun invoke() = "enable getUnreadMessages"
}
