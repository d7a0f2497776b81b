/*
 * Lazily builds a log line with the user's id and the call's sessionChanged value, which the text
 * labels as emergency.
 */
package app.call2

import app.model2.UserEntry

class CheckHigherPriorityCallLogMessage(private val user: UserEntry, private val call: CallController2) :
    () -> String {
    override fun invoke(): String {
        return StringBuilder("checkHigherPriorityCall userId=").append(user.userId)
            .append(" emergency=").append(call.sessionChanged)
            .toString()
    }
}
