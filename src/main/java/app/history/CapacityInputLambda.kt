/*
 * Applies typed capacity text to the view model, and reloads the list only when the value changes.
 */
package app.history

import app.history.ui.HistoryListView

class CapacityInputLambda(private val viewModel: HistoryViewModel, private val view: HistoryListView) : (String) -> Unit {

    override fun invoke(text: String) {
        try {
            val oldCapacity = viewModel.capacity
            // Text like "abc" throws here before the assignment, so capacity keeps its old value.
            viewModel.capacity = text.toInt()

            if (oldCapacity != viewModel.capacity) {
                viewModel.updateRequired = true
                viewModel.loadItems(view, true)
            }
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }
}
