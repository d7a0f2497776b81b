/*
 * Routes issue list events back to the task list fragment, which reloads, clears its selection or
 * scrolls to the chosen issue.
 */
package app.list

import app.issues2.IssueListItem
import app.issues2.IssueListListener

class IssueListCallbacks(
    private val owner: TaskListFragment,
) : IssueListListener
{
    override fun onIssuesEmpty()
    {
        val fragment = owner

        val item = fragment.viewModel?.taskListService?.currentItem

        // A missing current item counts as id 0, so only a positive id triggers a reload.
        val itemId = item?.id
            ?: 0

        if (itemId > 0)
        {
            fragment.reloadIssues()
        }
    }

    override fun onReload() = owner.clearSelection()

    override fun onIssueSelected(item: IssueListItem?)
    {
        val issue = item?.issue

        if (issue != null)
        {
            val fragment = owner
            fragment.scrollToIssue(issue.id)
        }
    }
}
