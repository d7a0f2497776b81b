package app.issues2

import java.util.concurrent.Callable

/**
 * Removes the first item with the given id from both lists and reports whether the filtered list
 * held it.
 */
class RemoveIssueByIdCallable(private val Adapter: IssueListAdapter, private val issueId: Int) : Callable<Boolean> {

    override fun call(): Boolean {
        var find: IssueListItem? = null

        for (issue in Adapter.mIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                find = issue
                break
            }

        if (find != null)
            Adapter.mIssues.remove(find)
        // Reset so the result reflects only the filtered list.
        find = null

        for (issue in Adapter.mFilteredIssues)
            if (issue.issue != null && issue.issue!!.id == issueId) {
                find = issue
                break
            }

        if (find != null)
            Adapter.mFilteredIssues.remove(find)

        Adapter.sortFilteredIssues()
        return find != null
    }
}
