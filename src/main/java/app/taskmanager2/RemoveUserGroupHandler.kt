/*
 * Handles a remove-user-group event by logging it and deleting the matching group from the owner.
 */
package app.taskmanager2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.sse.dto.RemoveUserGroupEventResponse

class RemoveUserGroupHandler(
    private val owner: NewTaskManagerAdapter
) : (RemoveUserGroupEventResponse) -> Unit {
    override fun invoke(response: RemoveUserGroupEventResponse) {
        AutoTagLogger.debug(RemoveUserGroupLogMessage(response))
        // onConnectionChange fires only when a group was actually removed, so an unknown id causes
        // no update.
        if (owner.groups.containsKey(response.id)) {
            owner.groups.remove(response.id)
            owner.onConnectionChange(true)
        }
    }
}
