/*
 * Builds a debug line with the ids of the given users when invoked.
 */
package app.call.callbacks

import app.call.user.CallUserModel

class ActiveUsersLogMessage internal constructor(
    private val users: List<CallUserModel>
) : () -> String {
    
    override fun invoke(): String {
        val ids = users.map { it.id }
        // Appending the mapped id list uses its toString, so ids appear bracketed and
        // comma-separated.
        return StringBuilder("init callActiveUsers=")
            .append(ids)
            .toString()
    }
}
