/*
 * Runs as the completion action for a beacon save: it shows a success toast, writes the saved
 * beacon into the beacon list, takes the selected beacon out of the not-deployed list and clears
 * the selection.
 */
package app.beacon5

import app.beacon.ui.BeldaRixDefaults.Companion.emptyBeacon
import app.beacon9.ToastMessage
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.functions.Action
import com.norvivex.flex.novatek.R

class SaveBeaconTask(
    private val viewModel: BeldaRixViewModel,
    private val beacon: FixedBeacon
) : Action {
    override fun run() {
        viewModel.messageSubject.onNext(ToastMessage(R.string.beacon_placement_success_save))
        viewModel.beaconsLive.value!!.toMutableList().let {
            // Removing any entry with the same id before adding makes this an insert-or-replace,
            // and the saved beacon always ends up last in the list.
            it.find { it.id == beacon.id }?.let(it::remove)
            it.add(beacon)
            viewModel.beaconsLive.value = it
        }
        // emptyBeacon stands for no selection, so in that case there is nothing to remove from the
        // not-deployed list.
        if (viewModel.selectedBeaconLive.value != emptyBeacon) {
            viewModel.notDeployedBeacons.remove(
                viewModel.selectedBeaconLive.value
            )
            viewModel.selectedBeaconLive.value = emptyBeacon
        }
        viewModel.selectBeacon(emptyBeacon)
    }
}
