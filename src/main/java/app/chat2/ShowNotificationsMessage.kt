/*
 * Builds, on demand, a log line naming the chat whose notifications are shown.
 */
package app.chat2

class ShowNotificationsMessage(private val chatId: Int) : Function0<String> {
    override fun invoke(): String = "showNotifications cid=$chatId"
}
