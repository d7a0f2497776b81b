/*
 * Stores each wrapper's label, in the set's sort order, as availableLevels in a copy of
 * mediatorState; an unset mediatorState throws.
 */
package app.beacon9

import app.beacon4.FixedBeaconLevelWrapper
import java.util.SortedSet

class ScanResultsUpdater(private val viewModel: BeldaRixViewModel3) : Function1<SortedSet<FixedBeaconLevelWrapper>, Unit> {
  override fun invoke(sortedSet: SortedSet<FixedBeaconLevelWrapper>) {
    val data = viewModel.mediatorState
    data.value = data.value!!.copy(
            availableLevels = sortedSet.map(FixedBeaconLevelWrapper::toLabel)
    )
  }
}
