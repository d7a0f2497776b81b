/*
 * Scrolls the history view to the top when given true; false does nothing.
 */
package app.history

import app.history.ui.HistoryListView

class OnBooleanTrueLambda(val view: HistoryListView) : (Boolean) -> Unit {

    override fun invoke(needsToScrollToTop: Boolean) {
        if (needsToScrollToTop) {
            view.scrollToTop()
        }
    }
}
