/*
 * Builds stop log text with the event user's id and the ids of all call users in list order.
 */
package app.callflow

import app.model2.UserEntry

class StopUsersLog(
    val context: UserStateChange,
    val users: List<UserEntry>,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("SS EventStop userId=")
            .append(context.user?.userId)
            .append(" users=")
            .append(users.map { it.userId })
            .toString()
}
