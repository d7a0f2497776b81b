package app.channels.ui

import app.provider.UserManager
import com.norvivex.flex.service.model.User

/**
 * Looks up a user by id and may return null.
 */
class GetUserFunctionRef(
    val receiver: UserManager
) : Function1<Int, User?> {
    override fun invoke(p1: Int): User? = receiver.getUser(p1)
}
