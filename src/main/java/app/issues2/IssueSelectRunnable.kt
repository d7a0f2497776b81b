package app.issues2

/**
 * Selects the row at the given position; that index is read when run, so it must still be valid
 * then.
 */
class IssueSelectRunnable(private val Adapter: IssueListAdapter, private val position: Int) : Runnable {

    override fun run() {
        Adapter.mFilteredIssues[position].viewHolder?.expand()
        Adapter.highlightedIssue = Adapter.mFilteredIssues[position]
        Adapter.notifyDataSetChanged()
        Adapter.listener.onIssueSelected(Adapter.mFilteredIssues[position])
    }
}
