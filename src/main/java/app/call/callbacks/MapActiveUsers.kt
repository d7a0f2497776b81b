/*
 * Converts a list of user entries to call user models by handing the whole list to the injected
 * UserMapper.
 */
package app.call.callbacks

import app.call.user.CallUserModel
import app.model2.UserEntry
import app.user.mapping.UserMapper

class MapActiveUsers internal constructor(
    private val mapper: UserMapper
) : (List<UserEntry>) -> List<CallUserModel> {
    
    override fun invoke(users: List<UserEntry>): List<CallUserModel> {
        return mapper.mapUsers(users)
    }
}
