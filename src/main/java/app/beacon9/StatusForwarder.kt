package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class StatusForwarder(private val viewModel: BeldaRixViewModel) : Function1<FixedBeacon.Location, Unit> {
  override fun invoke(loadEvent: FixedBeacon.Location) {
    // Each load event is forwarded unchanged to beaconTypeState.
    viewModel.beaconTypeState.value = loadEvent
  }
}
