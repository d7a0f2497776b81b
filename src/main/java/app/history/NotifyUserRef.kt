/*
 * Shows a string resource id as a toast on the given history view.
 */
package app.history

import app.history.ui.HistoryListView

class NotifyUserRef(private val receiver: HistoryListView) : (Int) -> Unit {

    override fun invoke(resId: Int) {
        receiver.showToast(resId)
    }
}
