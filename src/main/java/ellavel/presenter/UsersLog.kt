/*
 * Supplies a debug line with the list's string form; an empty list gives "init users=[]".
 */
package ellavel.presenter

import app.model2.UserEntry

internal class UsersLog(private val users: List<UserEntry>) : () -> String {
    override fun invoke() = StringBuilder("init users=").append(users).toString()
}
