/*
 * Replaces the UI state's available actions with the given sorted set, turned into a list that
 * keeps the set's order.
 */
package app.beacon5

import app.beacon9.BeldaRixAction
import java.util.SortedSet

class SelectedBeaconsHandler(
    private val viewModel: BeldaRixViewModel
) : (SortedSet<BeldaRixAction>) -> Unit {
    override fun invoke(actions: SortedSet<BeldaRixAction>) {
        viewModel.uiStateMediator.run {
            value = value!!.copy(availableActions = actions.toList())
        }
    }
}
