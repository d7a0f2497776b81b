/*
 * Builds a log line with the size of the notification list at the time of the call.
 */
package app.chat2

import app.ui.messages.TextMessage

class ShowNotificationsLog(private val notifications: List<TextMessage>) : () -> String {
    override fun invoke(): String = "showNotifications size=${notifications.size}"
}
