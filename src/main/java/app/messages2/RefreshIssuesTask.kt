/*
 * Replaces the adapter's issue list with the given items, then rebuilds the filtered list from the
 * selected status ids, sorts it and returns true. An empty selection means no filtering, so every
 * issue is shown.
 */
package app.messages2

import app.issues2.IssueListAdapter
import app.issues2.IssueListItem
import java.util.concurrent.Callable

class RefreshIssuesTask(private val adapter: IssueListAdapter, private val issues: List<IssueListItem>) : Callable<Boolean> {
    override fun call(): Boolean {
        adapter.mIssues.clear()
        adapter.mIssues.addAll(issues)
        // Cleared before the rebuild so that matches from the previous list do not survive.
        adapter.mFilteredIssues.clear()
        val selected = adapter.selectedStatusIds
        val all = adapter.mIssues
        // For example, a selection of {2} over issues with statuses 1, 2 and 2 keeps the two
        // status-2 items.
        if (selected.isEmpty()) {
            adapter.mFilteredIssues.addAll(all)
        } else {
            for (item in all) {
                val issue = item.issue
                val statusId = issue?.statusId
                // The selected ids are status ids, as the filter dialog stores them; a null
                // issue or statusId never matches.
                if (selected.contains(statusId)) {
                    adapter.mFilteredIssues.add(item)
                }
            }
        }
        adapter.sortFilteredIssues()
        return true
    }

}
