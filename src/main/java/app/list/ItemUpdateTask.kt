/*
 * Rebuilds the fragment's action menu for one item: it clears the old providers first so they
 * don't pile up, always adds the status filter, adds an edit entry only for editable issues, then
 * sets the title.
 */
package app.list

import app.issues.Issue

class ItemUpdateTask(
    private val owner: TaskListFragment,
    private val item: Any?,
    private val message: String?,
) : Runnable
{
    override fun run()
    {
        val fragment = owner

        fragment.actionMenu?.clear()

        fragment.actionMenu?.addProvider(FilterMenuProvider(owner = fragment))

        if (item is Issue && fragment.canEditFields(item.customFields))
        {
            fragment.actionMenu?.addProvider(IssueItemsProvider(owner = fragment, issue = item))
        }

        fragment.actionMenu?.setTitle(item, message)
    }
}
