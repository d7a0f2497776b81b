/*
 * Lazily builds the debug line for a user-list update, carrying only the list size, for example
 * updateActiveUsers size=3.
 */
package features.videostreams.capture

import app.model2.UserEntry

class ActiveUsersLogMessage(private val users: List<UserEntry>): () -> String
{
    override fun invoke(): String {
        return StringBuilder("updateActiveUsers size=").append(users.size).toString()
    }
}
