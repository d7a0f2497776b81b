/*
 * Lazily builds a debug log line carrying the id of the user being added to a call.
 */
package app.call2

import app.model2.UserEntry

class AddUserLogMessage(private val user: UserEntry) : () -> String {
    override fun invoke(): String {
        return StringBuilder("addUserToCall user=").append(user.userId).toString()
    }
}
