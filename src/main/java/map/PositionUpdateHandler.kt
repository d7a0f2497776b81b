package map

import app.model2.UserEntry
import com.norvivex.connectiongateway.retrofit.map.dto.Position

/**
 * On a position update, looks the user up by the update's userId and, unless absent or a service
 * user, rebuilds their MapUser, stores it in owner.users under that id and pushes it to the
 * controller.
 */
class PositionUpdateHandler(owner: AudioRouter) : (Any?) -> Unit {

    private val owner: AudioRouter = owner

    override fun invoke(data: Any?) {
        val position: Position = data as Position
        val user: UserEntry? = owner.userProvider.getUser(position.userId)
        if (user != null && !user.serviceUser) {
            val mapUser = owner.toMapUser(user, false)
            owner.users[position.userId] = mapUser
            owner.controller.updateUser(mapUser)
        }
    }
}
