package app.issues2

/**
 * Rebinds the row of an issue whose details have just collapsed. If the item is gone, indexOf
 * gives -1 and notifyItemChanged receives -1.
 */
class IssueRemoveRunnable(private val adapter: IssueListAdapter, private val item: IssueListItem) : Runnable {

    override fun run() {
        adapter.notifyItemChanged(adapter.mFilteredIssues.indexOf(item))
    }
}
