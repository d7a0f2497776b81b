/*
 * Replaces the mediator value with a copy holding the given beacon, whether it differs from the
 * previous selection, and a computed connected flag.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class ConnectionFlagUpdater(private val viewModel: BeldaRixViewModel2) : Function1<FixedBeacon, Unit> {
  override fun invoke(beacon: FixedBeacon) {
    // Connected when the selection has no location, the current level is 0, or edit mode is on; a
    // null edit-mode value throws only if the first two checks fail.
    val connected = viewModel.selectedBeacon.location == FixedBeacon.NO_LOCATION
            || viewModel.currentBeacon.level == 0
            || viewModel.editModeEnabled.value!!
    val data = viewModel.mediator
    data.value = data.value!!.copy(
            selectedBeacon = beacon,
            selectedBeaconWasChanged = viewModel.selectedBeacon != beacon,
            connected = connected
    )
  }
}
