/*
 * Beacon callback that replaces the view model's UI state with a copy, setting two flags from
 * canGoPrevious and canGoNext.
 */
package app.beacon5

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class ChatStateUpdater(private val viewModel: BeldaRixViewModel) : (FixedBeacon) -> Unit {
    override fun invoke(beacon: FixedBeacon) = with(viewModel) {
        uiStateMediator.value = uiStateMediator.value!!.copy(
            selectedBeaconWasChanged = canGoPrevious(),
            previousEnabled = canGoNext()
        )
    }
}
