package app.beacon5

import java.util.SortedSet

class SelectedBeaconsHandler(
    private val viewModel: BeldaRixViewModel
) : (SortedSet<String>) -> Unit {
    override fun invoke(actions: SortedSet<String>) {
        viewModel.uiStateMediator.run {
            // Requires an existing UI state; the set's sorted order is kept in the action list.
            value = value!!.copy(availableActions = actions.toList())
        }
    }
}
