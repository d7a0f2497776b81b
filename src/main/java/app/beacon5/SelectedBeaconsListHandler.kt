/*
 * Turns each level in the sorted set into its label, keeping the set's order, and stores the
 * labels as the UI state's available levels.
 */
package app.beacon5

import app.beacon4.FixedBeaconLevelWrapper
import java.util.SortedSet

class SelectedBeaconsListHandler(
    private val viewModel: BeldaRixViewModel,
) : (SortedSet<FixedBeaconLevelWrapper>) -> Unit {
    override fun invoke(levels: SortedSet<FixedBeaconLevelWrapper>) {
        levels.map(FixedBeaconLevelWrapper::toLabel).let {
            viewModel.uiStateMediator.run {
                value = value!!.copy(availableLevels = it)
            }
        }
    }
}
