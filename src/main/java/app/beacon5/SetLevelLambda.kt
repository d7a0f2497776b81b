/*
 * Exposes the view model as a callback that stores the chosen level in its UI state.
 */
package app.beacon5

import app.beacon4.FixedBeaconLevelWrapper

class SetLevelLambda (private val viewModel: BeldaRixViewModel ) :
    (FixedBeaconLevelWrapper) -> Unit
    {
        // This getter reads the mediator on each access instead of keeping a copy.
        private val mediator get() = viewModel.uiStateMediator

        override fun invoke(level: FixedBeaconLevelWrapper) {
            // Needs an existing state, or `!!` throws, and only selectedLevel changes.
            mediator.value = mediator.value!!.copy(
                selectedLevel = level
            )
        }
    }
