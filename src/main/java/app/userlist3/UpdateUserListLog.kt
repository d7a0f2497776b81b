/*
 * Builds a log message reporting the user list's size when invoked.
 */
package app.userlist3

import app.call.user.CallUserModel

class UpdateUserListLog(private val users: List<CallUserModel>) : () -> Any? {
    override fun invoke(): Any? {
        return "updateUserList size=" + users.size
    }
}
