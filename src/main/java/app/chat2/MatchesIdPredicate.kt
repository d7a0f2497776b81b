package app.chat2

/**
 * Accepts a sent notification only when its msgId equals the id given at construction.
 */
class MatchesIdPredicate(private val id: Int) : (ChatFeature.SentNotification) -> Boolean {
    override fun invoke(notification: ChatFeature.SentNotification) = notification.msgId == id
}
