/*
 * Turns each emitted action set into a list in the mediator's state; a null set throws.
 */
package app.beacon9

import java.util.SortedSet

class AvailableActionsHandler(
    private val viewModel: BeldaRixViewModel2
) : (SortedSet<BeldaRixAction>?) -> Unit {
    override fun invoke(actions: SortedSet<BeldaRixAction>?) {
        viewModel.mediator.value = viewModel.mediator.value!!.copy(availableActions = actions!!.toList())
    }
}
