package ellavel.presenter

import app.model2.UserEntry
import unnamed.LogBuilder

/**
 * Builds the debug line listing the current users.
 */
internal class UsersLog(private val users: List<UserEntry>) : () -> String {
    override fun invoke() = LogBuilder.begin("init users=").append(users).toString()
}
