/*
 * Forwards a deleted-entry count to the history view's deletion snackbar.
 */
package app.history

import app.history.ui.HistoryListView

class ShowDeleteSnackbarRef(private val receiver: HistoryListView) : (Int) -> Unit {

    override fun invoke(count: Int) {
        receiver.showDeletedSnackbar(count)
    }
}
