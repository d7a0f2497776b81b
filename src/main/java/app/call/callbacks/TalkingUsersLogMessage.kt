/*
 * Builds a debug line listing the ids of the talking users when invoked.
 */
package app.call.callbacks

import app.call.user.CallUserModel

class TalkingUsersLogMessage internal constructor(
    private val users: List<CallUserModel>
) : () -> String {
    
    override fun invoke(): String {
        val ids = users.map { it.id }
        return StringBuilder("init talkingUsers=")
            .append(ids)
            .toString()
    }
}
