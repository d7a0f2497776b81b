/*
 * Redraws every row whatever the update result, then reports an empty full issue list.
 */
package app.issues2

class RefreshAfterUpdateCallback(private val adapter: IssueListAdapter) : Function1<Boolean?, Unit> {
    override fun invoke(value: Boolean?) {
        adapter.notifyDataSetChanged()
        if (adapter.mIssues.isEmpty()) {
            adapter.listener.onIssuesEmpty()
        }
    }
}
