package app.list

import app.context.NavAction
import app.context.NavEntryProvider
import app.issues.Issue

class OrderItemsProvider(
    private val owner: TaskListFragment,
    private val order: Issue,
) : NavEntryProvider {
    override fun getNavEntries(contextData: Any?): List<NavAction> {
        val fragment = owner
        val issue = order

        // Only the edit action is offered, and the contextData argument is ignored.
        val action = fragment.buildEditAction(data = issue)
        return listOf(action)
    }
}
