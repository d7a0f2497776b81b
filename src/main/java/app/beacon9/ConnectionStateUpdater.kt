/*
 * Copies mediatorState with the given beacon as the selection and a flag for whether it differs
 * from selectedBeacon; an unset mediatorState throws.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class ConnectionStateUpdater(private val viewModel: BeldaRixViewModel3) : Function1<FixedBeacon, Unit> {
  override fun invoke(beacon: FixedBeacon) {
    val data = viewModel.mediatorState
    data.value = data.value!!.copy(
            selectedBeacon = beacon,
            selectedBeaconWasChanged = viewModel.selectedBeacon != beacon
    )
  }
}
