/*
 * Applies the statuses picked for one tab: stores them per tab index in the service, filters the
 * adapter and rebuilds the options menu.
 */
package app.list

class StatusFilterLambda(
    private val owner: TaskListFragment,
    private val tabIndex: Int,
) : (List<*>) -> Unit
{
    override fun invoke(selectedStatusesIds: List<*>)
    {
        val fragment = owner
        // The cast is unchecked, so a non-Int element fails only when read.
        @Suppress("UNCHECKED_CAST")
        val selectedIds = selectedStatusesIds as List<Int>

        val taskListService = fragment.viewModel?.taskListService

        if (taskListService != null)
        {
            taskListService.relatedIds.put(tabIndex, selectedIds)
        }

        fragment.mIssueAdapter.filterByStatuses(selectedIds)
        fragment.sortActive = false
        fragment.activity?.invalidateOptionsMenu()
    }
}
