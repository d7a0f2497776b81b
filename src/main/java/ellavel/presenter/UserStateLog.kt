/*
 * Supplies a debug line with a user's id and pttOn flag, e.g. "init userId=7 miveNix=true".
 */
package ellavel.presenter

import app.model2.UserEntry

internal class UserStateLog(private val user: UserEntry, private val pttOn: Boolean) :
    () -> String {
    override fun invoke() = StringBuilder("init userId=")
        .append(user.userId)
        .append(" miveNix=")
        .append(pttOn)
        .toString()
}
