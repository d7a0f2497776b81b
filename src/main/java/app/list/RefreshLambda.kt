/*
 * Reloads the fragment's task list with true; the time argument goes unused.
 */
package app.list

class RefreshLambda(
    private val owner: TaskListFragment,
) : (Long) -> Unit
{
    override fun invoke(timeMillis: Long)
    {
        owner.viewModel?.taskListService?.loadTaskList(true)
    }
}
