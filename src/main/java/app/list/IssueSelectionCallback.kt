package app.list

import android.content.Context
import app.issues.Issue
import app.context.NavAction
import io.sentry.hints.Retryable
import io.sentry.util.HintUtils
import java.io.File

class IssueSelectionCallback(
    private val host: Any,
    private val issue: Any
) : NavAction, HintUtils.SentryConsumer<Retryable> {

    override fun perform(context: Context) {
        // Both casts throw if the constructor arguments are not a TaskListFragment and an Issue.
        val taskListFragment = host as TaskListFragment
        val selectedIssue = issue as Issue

        // Update task list service selection
        val taskListService = taskListFragment.viewModel?.taskListService
        taskListService?.selectItem(selectedIssue.id)

        // Update issue adapter
        val adapter = taskListFragment.mIssueAdapter
        adapter.highlightedIssue = null
        adapter.sourceId = selectedIssue.id
        // Both issue lists are emptied and the adapter invalidated before filtering, so nothing
        // from the previous source stays visible.
        adapter.allIssues.clear()
        adapter.filteredIssues.clear()
        adapter.invalidate()

        // Filter by task statuses if available
        taskListService?.let {
            // The status filter is applied only when the task list service exists.
            adapter.filterByStatuses(it.getRelatedIds(selectedIssue.id))
        }

        // Refresh action menu
        taskListFragment.actionMenu?.update()

        // Show loading state
        taskListFragment.showRefreshing()

        // Show issue dialog
        val currentItem = taskListFragment.viewModel?.taskListService?.currentItem
        val name = currentItem?.title
        // The title is passed only alongside a non-null current item.
        taskListFragment.showIssueDialog(
            currentItem,
            if (currentItem != null) name else null
        )
    }

    /**
     * The issue must be a File here, or the cast throws; it is deleted unless the send is retried.
     */
    override fun accept(t: Retryable) {
        if (!t.isRetry) (issue as File).delete()
    }
}
