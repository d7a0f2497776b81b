/*
 * Looks up a user by id; a receiver that is not a UserManager makes the cast throw.
 */
package app.callflow

import app.provider.UserManager
import com.norvivex.flex.service.model.User

class UserLookupFunction(
    private val receiver: Any,
) : (Int) -> User? {
    override fun invoke(userId: Int): User? =
        (receiver as UserManager).getUser(userId)
}
