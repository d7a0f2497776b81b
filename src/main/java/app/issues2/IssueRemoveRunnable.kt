package app.issues2

/**
 * If the item is gone, indexOf gives -1 and removeAt receives -1.
 */
class IssueRemoveRunnable(private val Adapter: IssueListAdapter, private val item: IssueListItem) : Runnable {

    override fun run() {
        Adapter.removeAt(Adapter.mFilteredIssues.indexOf(item))
    }
}
