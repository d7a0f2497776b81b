/*
 * Builds a log line from the users' IDs and the outgoing flag when invoked, e.g. "SS onSet
 * users=[1, 2] outgoing=true".
 */
package app.callflow

import app.model2.UserEntry

class OnSetUsersLog(
    val users: List<UserEntry>,
    val outgoing: Boolean
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("SS onSet users=")
            .append(users.map { it.userId })
            .append(" outgoing=")
            .append(outgoing)
            .toString()
    }
}
