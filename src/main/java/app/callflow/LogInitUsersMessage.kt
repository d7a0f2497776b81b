package app.callflow

/**
 * Log line for an outgoing call started from idle, with the users' ids.
 */
class LogInitUsersMessage(
    val event: UserListEvent,
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("init OC users=")
            .append(event.users.map { it.userId })
            .toString()
    }
}
