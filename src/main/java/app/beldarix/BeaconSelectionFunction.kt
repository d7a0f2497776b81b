/*
 * Adapts a view model into a one-argument function that selects a beacon by id, forwarding each
 * call to selectBeaconById on the stored receiver.
 */
package app.beldarix

import app.beacon9.BeldaRixViewModel
import kotlin.jvm.internal.FunctionReferenceImpl

class BeaconSelectionFunction(viewModel: Any?
) : FunctionReferenceImpl(1, viewModel, BeldaRixViewModel::class.java, "selectBeaconById", "selectBeaconById(Ljava/lang/String;)V", 0), Function1<String, Any?> {
    /**
     * Passes the id through unchanged; an empty or unknown id is left to the view model.
     */
    override fun invoke(beaconId: String) {
        return selectBeaconById(beaconId)
    }

    private fun selectBeaconById(beaconId: String) {
        // Throws ClassCastException if the receiver is not a BeldaRixViewModel.
        return (receiver as BeldaRixViewModel).selectBeaconById(beaconId)
    }
}
