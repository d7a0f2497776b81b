/*
 * Associates a user id with a notification type string.
 */
package app.call4

data class NotificationEntity(
    val userId: Int,
    val type: String
)
