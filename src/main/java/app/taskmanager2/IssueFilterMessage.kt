package app.taskmanager2

import app.issues.Issue

/**
 * Log text of an issue event: the issue, whether the work mode's state filter drops it and
 * whether the user sees it.
 */
class IssueFilterMessage(
    private val isFilteredOutByStatus: Boolean,
    private val adapter: NewTaskManagerAdapter,
    private val issue: Issue
) : () -> String {
    override fun invoke() =
        "onUpdateListIssues: id=${issue.id} status=${issue.statusId} isFilteredOutByStatus=$isFilteredOutByStatus visible=${adapter.isVisibleTo(issue)}"
}
