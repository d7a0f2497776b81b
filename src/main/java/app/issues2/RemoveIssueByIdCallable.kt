package app.issues2

import java.util.concurrent.Callable

/**
 * Removes the first item with the given id from both lists and reports whether the filtered list
 * held it.
 */
class RemoveIssueByIdCallable(private val adapter: IssueListAdapter, private val issueId: Int) : Callable<Boolean> {

    override fun call(): Boolean {
        var find: IssueListItem? = null

        for (issue in adapter.mIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                find = issue
                break
            }

        if (find != null)
            adapter.mIssues.remove(find)
        // Reset so the result reflects only the filtered list.
        find = null

        for (issue in adapter.mFilteredIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                find = issue
                break
            }

        if (find != null)
            adapter.mFilteredIssues.remove(find)

        adapter.sortFilteredIssues()
        return find != null
    }
}
