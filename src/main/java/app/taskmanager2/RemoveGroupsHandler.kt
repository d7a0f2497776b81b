/*
 * Logs the removal, drops each listed id from the adapter's groups, then signals a connection
 * change even when no id matched.
 */
package app.taskmanager2

import app.analytics.AutoTagLogger

internal class RemoveGroupsHandler(
    private val adapter: NewTaskManagerAdapter
) : (List<Int>) -> Unit {
    override fun invoke(groupIds: List<Int>) {
        AutoTagLogger.debug(RemoveGroupLogMessage(groupIds))

        groupIds.forEach {
            adapter.groups.remove(it)
        }

        adapter.onConnectionChange(true)
    }
}
