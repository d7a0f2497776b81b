/*
 * Converts user entries into call user models, copying only the id and name, and keeps the list's
 * order and size.
 */
package app.user.mapping

import app.call.user.CallUserModel
import app.model2.UserEntry

class UserMapper {

    fun mapUsers(users: List<UserEntry>): List<CallUserModel> {
        return users.map { mapUser(it) }
    }

    fun mapUser(user: UserEntry): CallUserModel {
        return CallUserModel(
            id = user.userId,
            name = user.name
        )
    }
}
