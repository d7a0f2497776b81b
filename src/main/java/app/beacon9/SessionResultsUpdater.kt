/*
 * Maps the sorted wrappers to labels, keeping set order, and stores them as availableLevels in a
 * copy of the mediator value.
 */
package app.beacon9

import app.beacon4.FixedBeaconLevelWrapper
import java.util.SortedSet

class SessionResultsUpdater(private val viewModel: BeldaRixViewModel2) : Function1<SortedSet<FixedBeaconLevelWrapper>, Unit> {
  override fun invoke(sortedSet: SortedSet<FixedBeaconLevelWrapper>) {
    val data = viewModel.mediator
    data.value = data.value!!.copy(
            availableLevels = sortedSet.map(FixedBeaconLevelWrapper::toLabel)
    )
  }
}
