/*
 * Exposes UserManager.getUser as a function from a user id to a nullable UserEntry.
 */
package app.channels.ui

import app.provider.UserManager
import app.model2.UserEntry

class GetUserFunctionRef(
    val receiver: UserManager
) : Function1<Int, UserEntry?> {
    override fun invoke(p1: Int): UserEntry? = receiver.getUser(p1)
}
