package app.call2

import app.call4.NotificationEntity
import app.model2.UserEntry

/** A call notification ([CallListener.observeUserNotifications]) with the user it concerns. */
data class UserNotification(
    val user: UserEntry,
    val notification: NotificationEntity
)
