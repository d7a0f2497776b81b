package app.list

import android.content.Context
import app.context.NavAction
import app.issues.Issue
import app.taskmanager2.NewTaskManagerAdapter
import issue.status.FilterDialog

/**
 * The task list's "change status" entry: a dialog of the states on the list's screen (shown as it
 * is built; the entry itself runs with the application's context), with the
 * task's own one picked; the chosen state is sent by [LocationReportLambda].
 */
class StatusChangeAction(private val fragment: TaskListFragment, private val issue: Issue) : NavAction {
    override fun perform(context: Context) {
        val statuses = NewTaskManagerAdapter.statuses
        val status = statuses.firstOrNull { it.id == issue.getStatusId() }
        val dialog = FilterDialog(fragment.requireContext(), statuses, status, LocationReportLambda(fragment, issue))
        fragment.filterDialog = dialog
    }
}
