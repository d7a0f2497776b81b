/*
 * Runs once the view is ready: it attaches the adapter, loads items, and builds the action sheet
 * when the host activity is active.
 */
package app.history

import app.context.ActionBarController
import app.context.ActivityBridge
import app.history.ui.HistoryListView

class OnLoadedAction(private val view: HistoryListView,
                     private val viewModel: HistoryViewModel) : () -> Unit {

    override fun invoke() {
        view.setHistoryAdapter(viewModel.adapter)
        // Forces a load when a refresh is pending or the filter currently shows nothing, such as a
        // filtered count of 0 with items already loaded.
        viewModel.loadItems(view, viewModel.updateRequired || viewModel.adapter.getFilteredCount() == 0)

        view.getAppCompatActivity()?.let { activity ->
            if (activity !is ActivityBridge) {
                throw IllegalStateException("Parent activity does not implement 'OnActionCallback'")
            }
            // An inactive host gets no sheet, so every sheet call in the view model becomes a
            // no-op.
            viewModel.actionSheet = if (!activity.isActive()) {
                null
            } else {
                ActionBarController(activity, ActionCallbackAdapter(activity, viewModel), StartupCrashHandler(viewModel))
            }
        }
    }
}
