/*
 * Selects the row at a fixed position: expands it, highlights it, redraws the list and notifies
 * the listener.
 */
package app.issues2

class IssueSelectRunnable(private val adapter: IssueListAdapter, private val position: Int) : Runnable {

    override fun run() {
        adapter.mFilteredIssues[position].viewHolder?.expand()
        adapter.highlightedIssue = adapter.mFilteredIssues[position]
        adapter.notifyDataSetChanged()
        adapter.listener.onIssueSelected(adapter.mFilteredIssues[position])
    }
}
