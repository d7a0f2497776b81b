package app.history

import app.history.ui.HistoryListView
import app.result.ErrorResult
import com.norvivex.flex.novatek.R

internal class HistoryLoadErrorHandler(
    private val historyScreen: HistoryListView,
) : (Throwable) -> Unit {

    /**
     * Shows the failure toast and stops the refresh spinner so the list does not stay in a loading
     * state.
     */
    override fun invoke(t: Throwable) {
        historyScreen.showToast(R.string.t_history_unable_to_load)
        historyScreen.setRefreshing(false)
        // The failure result is created but not passed on.
        ErrorResult(t)
    }
}
