package app.beacon9

import app.beacon4.Beacon

class StatusForwarder(private val viewModel: BeldaRixViewModel) : Function1<Beacon.BeaconLoadEvent, Unit> {
  override fun invoke(loadEvent: Beacon.BeaconLoadEvent) {
    // Each load event is forwarded unchanged to beaconTypeState.
    viewModel.beaconTypeState.value = loadEvent
  }
}
