package features.videostreams.capture

import app.model2.UserEntry
import unnamed.LogBuilder

/**
 * Log line for active users, built only when it is invoked.
 */
class ActiveUsersLogMessage(private val users: List<UserEntry>): () -> String
{
    override fun invoke(): String {
        return LogBuilder.begin("updateActiveUsers size=").append(users.size).toString()
    }
}
