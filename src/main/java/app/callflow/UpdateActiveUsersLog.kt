/*
 * Builds a log line listing only the user IDs carried by an active-users event.
 */
package app.callflow

class UpdateActiveUsersLog(
    val update: ActiveUsersEvent
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("SS EventUpdateActiveUsers users=")
            .append(update.users.map { it.userId })
            .toString()
    }
}
