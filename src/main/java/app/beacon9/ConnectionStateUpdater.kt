package app.beacon9

import app.beacon4.Beacon

class ConnectionStateUpdater(private val viewModel: BeldaRixViewModel3) : Function1<Beacon, Unit> {
  override fun invoke(beacon: Beacon) {
    val data = viewModel.mediatorState
    // selectedBeaconWasChanged is computed against the view model's beacon before this update
    // replaces it.
    data.value = data.value!!.copy(
            selectedBeacon = beacon,
            selectedBeaconWasChanged = viewModel.selectedBeacon != beacon
    )
  }
}
