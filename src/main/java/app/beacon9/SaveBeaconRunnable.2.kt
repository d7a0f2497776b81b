/*
 * Shows a save toast, puts the saved beacon into the view model's list in place of any entry with
 * its id, then selects it.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.novatek.R
import io.reactivex.rxjava3.functions.Action

/// Applies a saved beacon to the view model
class SaveBeaconRunnable(
    private val viewModel: BeldaRixViewModel3,
    // Saved beacon
    private val beacon: FixedBeacon
) : Action {
    override fun run() {
        viewModel.messages.onNext(ToastMessage(R.string.beacon_placement_success_save))

// Create new beacon list
        val newBeaconList = ArrayList(viewModel.beacons.value!!)
        val existingBeacon = newBeaconList.find { it.id == beacon.id }
        existingBeacon?.let {
            newBeaconList.remove(it)
        }

        // Added at the end, so a replaced beacon moves to last place.
        newBeaconList.add(beacon)
        viewModel.beacons.value = newBeaconList

        viewModel.selectBeacon(beacon)
    }
}
