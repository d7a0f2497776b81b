/*
 * Turns each emitted action set into a list in the mediatorState value; a null set throws.
 */
package app.beacon9

import java.util.SortedSet

class AvailableActionsObserver(
    private val viewModel: BeldaRixViewModel3
) : (SortedSet<BeldaRixAction>?) -> Unit {
    override fun invoke(actions: SortedSet<BeldaRixAction>?) {
        viewModel.mediatorState.value = viewModel.mediatorState.value!!.copy(availableActions = actions!!.toList())
    }
}
