/*
 * Builds the PTT-off log line with the user ids in list form, e.g. "SS SendPttOff users=[4, 9]",
 * or "users=[]" when the list is empty.
 */
package app.callflow

import app.model2.UserEntry

class PttOffUsersLog(
    val users: List<UserEntry>
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("SS SendPttOff users=")
            .apply {
                append(
                    users.map { user ->
                        user.userId
                    }
                )
            }
            .toString()
    }
}
