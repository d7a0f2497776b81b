/*
 * Supplies a one-entry navigation list holding the fragment's edit action for the issue given at
 * construction; contextData is not read.
 */
package app.list

import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import app.issues.Issue

class IssueItemsProvider(
    private val owner: TaskListFragment,
    private val issue: Issue,
) : NavEntryProvider
{
    override fun getNavEntries(contextData: Any?): List<FeatureMenuItem>
    {
        val fragment = owner
        val selectedIssue = issue

        return listOf(fragment.buildEditAction(data = selectedIssue))
    }
}
