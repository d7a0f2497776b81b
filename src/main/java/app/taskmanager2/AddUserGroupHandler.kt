/*
 * Handles an add-user-group event by logging it, storing a GroupResponse under the event's id in
 * the owner's groups, then calling onConnectionChange(true) so the owner reacts to the new group.
 */
package app.taskmanager2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.sse.dto.AddUserGroupEventResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.UserGroupResponse

class AddUserGroupHandler(
    private val owner: NewTaskManagerAdapter
) : (AddUserGroupEventResponse) -> Unit {
    override fun invoke(response: AddUserGroupEventResponse) {
        AutoTagLogger.debug(AddUserGroupLogMessage(response))
        // put replaces any group already stored under the same id. Each member id is converted
        // with toInt.
        owner.groups.put(
            response.id,
            GroupResponse(
                response.id,
                -1,
                response.name,
                response.users.map { UserGroupResponse(it.toInt(), "") }
            )
        )
        owner.onConnectionChange(true)
    }
}
