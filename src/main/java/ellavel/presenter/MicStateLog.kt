/*
 * Supplies a debug line with a user's id and mic flag, e.g. "init userId=7 micState false".
 */
package ellavel.presenter

import app.model2.UserEntry

internal class MicStateLog(private val user: UserEntry, private val micOn: Boolean) :
    () -> String {
    override fun invoke() = StringBuilder("init userId=")
        .append(user.userId)
        .append(" micState ")
        .append(micOn)
        .toString()
}
