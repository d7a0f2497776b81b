/*
 * Supplies the action menu's navigation entries for a task list fragment: each call builds a new
 * list holding one callback item, whose action calls back into that fragment.
 */
package app.list

import app.context.FeatureMenuItem
import app.context.FeatureMenuItems
import app.context.NavEntryProvider
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.novatek.R
import app.context.NavAction

class FilterMenuProvider(
    private val owner: TaskListFragment,
) : NavEntryProvider
{
    // contextData is never read, so every call yields the same single entry.
    override fun getNavEntries(contextData: Any?): List<FeatureMenuItem>
    {
        val fragment = owner

        val entries = ArrayList<FeatureMenuItem>()

        // The single entry opens the status filter of this fragment.
        entries.add(FeatureMenuItems.createCallbackItem(
            R.string.filter_by_status,
            R.drawable.ic_task_sort,
            false,
            TaskManagerFeature::class.java,
            NavAction { fragment.showFilterDialog() })
        )

        return entries
    }
}
