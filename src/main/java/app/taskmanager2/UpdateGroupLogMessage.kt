/*
 * Builds the debug text for a group-update event from the group's string form.
 */
package app.taskmanager2

import com.norvivex.connectiongateway.retrofit.taskmanager.dto.GroupResponse

internal class UpdateGroupLogMessage(
    private val group: GroupResponse
) : () -> String {
    override fun invoke(): String = "updateGroupListener event=$group"
}
