/*
 * Defines what the history screen offers its session: swapping the adapter, showing toasts and the
 * delete snackbar, scrolling, toggling the refresh spinner, and reaching the activity.
 */
package app.history.ui

import androidx.appcompat.app.AppCompatActivity
import app.history2.HistoryAdapter

interface HistoryListView {
    fun getAdapter(): HistoryAdapter?

    fun showDeletedSnackbar(messageRes: Int)

    fun setHistoryAdapter(adapter: HistoryAdapter?)

    fun showToast(messageRes: Int)

    /** The view model's name for [showToast]. */
    fun notifyUser(messageRes: Int) = showToast(messageRes)
    fun scrollToTop()

    fun setRefreshing(refreshing: Boolean)

    fun getAppCompatActivity(): AppCompatActivity?
}
