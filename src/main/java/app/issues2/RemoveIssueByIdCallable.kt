/*
 * Removes the first item with the given issue id from the full list and from the filtered list,
 * then re-sorts the filtered list. It returns true only when the filtered list held a match.
 */
package app.issues2

import java.util.concurrent.Callable

class RemoveIssueByIdCallable(private val adapter: IssueListAdapter, private val issueId: Int) : Callable<Boolean> {

    override fun call(): Boolean {
        var found: IssueListItem? = null

        for (issue in adapter.mIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                found = issue
                break
            }

        if (found != null)
            adapter.mIssues.remove(found)
        // Reset so the result reflects only the filtered list; a match found only in mIssues still
        // returns false.
        found = null

        for (issue in adapter.mFilteredIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                found = issue
                break
            }

        if (found != null)
            adapter.mFilteredIssues.remove(found)

        adapter.sortFilteredIssues()
        return found != null
    }
}
