/*
 * Inserts or replaces an issue item in the adapter's full and filtered lists and reports whether
 * it landed in the filtered list. Any item with the same issue id is first dropped from both
 * lists. A replaced item keeps its old filtered position. A new item goes right after the last
 * filtered item with its status. needToUpdate is shared with the caller and is set whenever the
 * filtered list changes.
 */
package app.issues2

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

class InsertIssueCallable(private val adapter: IssueListAdapter, private val needToUpdate: AtomicBoolean, private val issue: IssueListItem) : Callable<Boolean> {

    override fun call(): Boolean {
        var result = false
        var addIndex = 0

        // Matching is by issue id. If the incoming item has no issue, nothing matches and nothing
        // is removed.
        if (adapter.mFilteredIssues.any { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id }) {
            addIndex = adapter.mFilteredIssues.indexOf(adapter.mFilteredIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            adapter.mFilteredIssues.remove(adapter.mFilteredIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            needToUpdate.set(true)
        }

        if (adapter.mIssues.any { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            adapter.mIssues.remove(adapter.mIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })

        // needToUpdate may already be true from the caller, and then addIndex stays 0 for a new
        // item. Example: filtered statuses [1,2,2,3] and a new issue with status 2 give findLast
        // index 2, so addIndex is 3. With no item of that status, addIndex stays 0.
        if (!needToUpdate.get()) {
            val item = adapter.mFilteredIssues.findLast { it -> it.issue?.statusId == issue.issue?.statusId }
            if (item != null)
                addIndex = adapter.mFilteredIssues.indexOf(item) + 1
        }

        // && binds tighter than ||. The item is kept when its mode equals adapter.mode, or when
        // taskClient selects it while adapter.mode is 0.
        if (adapter.settings != null && adapter.settings!!.taskClient != null && ((null != issue.issue && issue.issue!!.mode == adapter.mode) || adapter.settings!!.taskClient!!.isSelected(issue.issue) && adapter.mode == 0))
        {
            adapter.mIssues.add(issue)

            // An empty selectedStatusIds means no status filter, so every kept item enters the
            // filtered list.
            if (!adapter.selectedStatusIds.isEmpty()) {
                if (adapter.selectedStatusIds.contains(issue.issue?.statusId)) {
                    adapter.mFilteredIssues.add(addIndex, issue)
                    needToUpdate.set(true)
                    result = true
                }
            }
            else {
                adapter.mFilteredIssues.add(addIndex, issue)
                needToUpdate.set(true)
                result = true
            }
        }

        // Runs on every call, even when nothing was added.
        adapter.sortFilteredIssues()

        // Checks the full list, so the empty callback can fire while the filtered list is empty
        // but mIssues is not.
        if (adapter.mIssues.size == 0)
            adapter.listener.onIssuesEmpty()

        return result
    }
}
