/*
 * Function form of the repository's user lookup by id, passing on getUser's nullable result.
 */
package app.videostreams

import app.provider.UserManager
import com.norvivex.flex.service.model.User

internal class UserFunctionRef(private val userRepository: UserManager) : (Int) -> User? {
  override fun invoke(userId: Int): User? {
    return userRepository.getUser(userId)
  }
}
