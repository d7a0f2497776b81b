/*
 * Supplies a one-entry navigation list holding the fragment's edit action for the issue passed as
 * order; contextData is not read.
 */
package app.list

import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import app.issues.Issue

class OrderItemsProvider(
    private val owner: TaskListFragment,
    private val order: Issue,
) : NavEntryProvider {
    override fun getNavEntries(contextData: Any?): List<FeatureMenuItem> {
        val fragment = owner
        val issue = order

        val action = fragment.buildEditAction(data = issue)
        return listOf(action)
    }
}
