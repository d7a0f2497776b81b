/*
 * Sorts the list into a set by natural ordering and posts it to availableLevels; elements that
 * compare equal collapse into one.
 */
package app.beacon9

import app.beacon4.FixedBeaconLevelWrapper

class SortedListPoster(private val viewModel: BeldaRixViewModel) : Function1<List<FixedBeaconLevelWrapper>, Unit> {
  override fun invoke(list: List<FixedBeaconLevelWrapper>) {
    viewModel.availableLevels.value = list.toSortedSet()
  }
}
