package features.videostreams.capture

import androidx.media.session.a_2
import app.model2.UserEntry
import unnamed.LogBuilder

/**
 * Log line for active users, built only when it is invoked.
 */
class ActiveUsersLogMessage(private val users: List<UserEntry>): () -> String
{
    override fun invoke(): String {
        return a_2.a(users, LogBuilder.begin("updateActiveUsers size="))
    }
}
