/*
 * Builds the notification handler log line from the entity's type and user id, so the line ends in
 * text such as "userId=7".
 */
package app.callflow

import app.call4.NotificationEntity

class NotificationLog(
    val event: NotificationEntity
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("HANDLER notificationObservable type=")
            .append(event.type)
            .append(" userId=")
            .append(event.userId)
            .toString()
    }
}
