package app.list

import app.context.FeatureMenuItem
import app.context.NavEntryProvider
import app.taskmanager2.TaskManagerFeature
import com.norvivex.flex.novatek.R
import k0.CombineFunction

class FilterMenuProvider(
    private val owner: TaskListFragment,
) : NavEntryProvider
{
    override fun getNavEntries(contextData: Any?): List<FeatureMenuItem>
    {
        val fragment = owner

        val entries = ArrayList<FeatureMenuItem>()

        // The single entry opens the status filter; its action is a CombineFunction bound to this
        // fragment with mode 2.
        entries.add(io.sentry.transport.j_2.e(
            R.string.filter_by_status,
            R.drawable.ic_task_sort,
            false,
            TaskManagerFeature::class.java,
            CombineFunction(
                fragment,
                2,
            ))
        )

        return entries
    }
}
