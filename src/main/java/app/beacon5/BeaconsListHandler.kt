/*
 * Stores the received level wrappers in the view model's status filters, sorted by their natural
 * order, with entries that compare equal collapsed into one.
 */
package app.beacon5

import app.beacon4.FixedBeaconLevelWrapper

class BeaconsListHandler(
    private val viewModel: BeldaRixViewModel
) : (List<FixedBeaconLevelWrapper>) -> Unit {
    override fun invoke(levels: List<FixedBeaconLevelWrapper>) {
        viewModel.statusFilters.value = levels.toSortedSet()
    }
}
