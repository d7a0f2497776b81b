package app.beacon9

import app.beacon4.Beacon

class ConnectionFlagUpdater(private val viewModel: BeldaRixViewModel2) : Function1<Beacon, Unit> {
  override fun invoke(beacon: Beacon) {
    // Any one condition is enough to set connected; editModeEnabled must already hold a value or
    // this throws.
    val connected = viewModel.selectedBeacon.loadEvent == Beacon.NOT_LOADED
            || viewModel.currentBeacon().type == 0
            || viewModel.editModeEnabled.value!!
    val data = viewModel.mediator
    // Replaces beacon, change flag and connected together so observers never see them out of step.
    data.value = data.value!!.copy(
            selectedBeacon = beacon,
            selectedBeaconWasChanged = viewModel.selectedBeacon != beacon,
            connected = connected
    )
  }
}
