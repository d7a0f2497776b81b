/*
 * Renames a group the adapter already holds, then signals a connection change. An unknown group id
 * is only logged and otherwise ignored.
 */
package app.taskmanager2

import app.analytics.AutoTagLogger
import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse

internal class GroupUpdateHandler(
    private val adapter: NewTaskManagerAdapter
) : (GroupResponse) -> Unit {
    override fun invoke(group: GroupResponse) {
        AutoTagLogger.debug(UpdateGroupLogMessage(group))

        if (adapter.groups.containsKey(group.id)) {
            adapter.groups.get(group.id)?.name = group.name
        } else return

        adapter.onConnectionChange(true)
    }
}
