package app.chat2

/**
 * Supplies the fixed log text for hiding a notification, as a stateless singleton.
 */
object HideNotificationLog : () -> String {
    override fun invoke() = "hideNotification"
}
