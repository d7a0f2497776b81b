/*
 * Asks the view model to load history items into the list view, passing true whatever refresh type
 * arrives.
 */
package app.history

import app.history.ui.HistoryListView

internal class HistoryReloadHandler(
    private val historyViewModel: HistoryViewModel,
    private val historyScreen: HistoryListView,
) : (Int) -> Unit {

    override fun invoke(refreshType: Int) {
        historyViewModel.loadItems(historyScreen, true)
    }
}
