package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class StatusForwarder(private val viewModel: BeldaRixViewModel) : Function1<FixedBeacon.Location, Unit> {
  override fun invoke(location: FixedBeacon.Location) {
    // Each location is forwarded unchanged to cameraTargetState.
    viewModel.cameraTargetState.value = location
  }
}
