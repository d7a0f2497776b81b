package app.ptt.call

import app.call4.CalledUser

/**
 * Builds a verbose log line listing the whole received user list.
 */
class UsersUpdateLogLambda(private val users: List<CalledUser>) : () -> String {
    override fun invoke(): String {
        return "updateUsersInList ${users}"
    }
}
