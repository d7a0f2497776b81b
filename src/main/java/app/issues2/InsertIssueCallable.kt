package app.issues2

import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Inserts or replaces an issue; needToUpdate is set when the filtered list changed.
 */
class InsertIssueCallable(private val Adapter: IssueListAdapter, private val needToUpdate: AtomicBoolean, private val issue: IssueListItem) : Callable<Boolean> {

    override fun call(): Boolean {
        var result = false
        var addIndex = 0

        // An existing entry with the same id is replaced in place by keeping its index.
        if (Adapter.mFilteredIssues.any { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id }) {
            addIndex = Adapter.mFilteredIssues.indexOf(Adapter.mFilteredIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            Adapter.mFilteredIssues.remove(Adapter.mFilteredIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            needToUpdate.set(true)
        }

        if (Adapter.mIssues.any { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })
            Adapter.mIssues.remove(Adapter.mIssues.first { it -> null != issue.issue && it.issue!!.id == issue.issue!!.id })

        // New issues go after the last one sharing their status, or at 0 if none does.
        if (!needToUpdate.get()) {
            val item = Adapter.mFilteredIssues.findLast { it -> it.issue?.statusId == issue.issue?.statusId }
            if (item != null)
                addIndex = Adapter.mFilteredIssues.indexOf(item) + 1
        }

        // Kept only if its mode matches the adapter's, or it is selected while mode is 0.
        if (Adapter.settings != null && Adapter.settings!!.taskClient != null && ((null != issue.issue && issue.issue!!.mode == Adapter.mode) || Adapter.settings!!.taskClient!!.isSelected(issue.issue) && Adapter.mode == 0))
        {
            Adapter.mIssues.add(issue)

            // An empty status filter means every status is shown.
            if (!Adapter.selectedStatusIds.isEmpty()) {
                if (Adapter.selectedStatusIds.contains(issue.issue?.statusId)) {
                    Adapter.mFilteredIssues.add(addIndex, issue)
                    needToUpdate.set(true)
                    result = true
                }
            }
            else {
                Adapter.mFilteredIssues.add(addIndex, issue)
                needToUpdate.set(true)
                result = true
            }
        }

        // Re-sorting may move the item away from addIndex.
        Adapter.sortFilteredIssues()

        if (Adapter.mIssues.size == 0)
            Adapter.listener.onIssuesEmpty()

        return result
    }
}
