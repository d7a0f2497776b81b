/*
 * Builds the log line for a ping timeout that stops the call, listing only the user IDs.
 */
package app.callflow

import app.model2.UserEntry

class PingCanceledLog(
    val users: List<UserEntry>
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("SS EventPing canceled by timeout users=")
            .append(users.map { it.userId })
            .toString()
    }
}
