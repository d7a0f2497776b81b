package app.history.ui

import androidx.appcompat.app.AppCompatActivity
import app.history2.HistoryAdapter

/**
 * The contract the history view model uses to drive the history list screen.
 */
interface HistoryListView {
    fun getAdapter(): HistoryAdapter?

    fun showDeletedSnackbar(messageRes: Int)

    fun setHistoryAdapter(adapter: HistoryAdapter?)

    fun showToast(messageRes: Int)
    fun scrollToTop()

    fun setRefreshing(refreshing: Boolean)

    fun getAppCompatActivity(): AppCompatActivity?
}
