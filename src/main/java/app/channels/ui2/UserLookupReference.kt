/*
 * Looks up a user by id through UserManager.getUser and returns whatever getUser returns, possibly
 * null.
 */
package app.channels.ui2

import app.provider.UserManager
import com.norvivex.flex.service.model.User

internal class UserLookupReference(private val receiver: UserManager) : (Int) -> User? {
	override fun invoke(userId: Int): User? = receiver.getUser(userId)
}
