/*
 * Log message supplier that reports the message id whose notification is hidden.
 */
package app.messagelist

class HideNotificationLog(private val mid: Int) : () -> String {
    override fun invoke() = "hideMessageNotification mid=$mid"
}
