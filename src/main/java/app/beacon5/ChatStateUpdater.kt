package app.beacon5

import app.beacon4.Beacon

class ChatStateUpdater(private val viewModel: BeldaRixViewModel) : (Beacon) -> Unit {
    override fun invoke(beacon: Beacon) = with(viewModel) {
        // Throws if the mediator holds no value yet. The beacon argument is never read.
        uiStateMediator.value = uiStateMediator.value!!.copy(
            selectedBeaconWasChanged = canGoPrevious(),
            previousEnabled = canGoNext()
        )
    }
}
