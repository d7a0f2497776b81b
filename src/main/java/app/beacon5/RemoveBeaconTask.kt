/*
 * Runs as the completion action for a beacon removal: it shows a success toast, clears the
 * selection, and drops the beacon from the view model's beacon list by id.
 */
package app.beacon5

import app.beacon.ui.BeldaRixDefaults.Companion.emptyBeacon
import app.beacon9.ToastMessage
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import io.reactivex.functions.Action
import com.norvivex.flex.novatek.R

class RemoveBeaconTask(
    private val viewModel: BeldaRixViewModel,
    private val beacon: FixedBeacon,
) : Action {
    override fun run() {
        viewModel.messageSubject.onNext(ToastMessage(R.string.beacon_placement_success_remove))
        viewModel.selectBeacon(emptyBeacon)
        // Works on a copy and assigns the copy back, so observers receive a new list; the !!
        // throws if the list was never set.
        viewModel.beaconsLive.value!!.toMutableList().apply {
            // Only the first entry with a matching id is removed; if none matches, the unchanged
            // copy is still assigned.
            find { it.id == beacon.id }?.let(this::remove)
            viewModel.beaconsLive.value = this
        }
    }
}
