/*
 * Runs when removing a beacon completes: it posts a success toast, clears isRemoving and the
 * selection, and then publishes the beacon list without the removed beacon.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.novatek.R
import io.reactivex.functions.Action

class RemoveBeaconRunnable(
    private val presenter: BeldaRixViewModel3,
    private val beacon: FixedBeacon,
) : Action {
    override fun run() {
        presenter.messages.onNext(ToastMessage(R.string.beacon_placement_success_remove))
        presenter.isRemoving = false
        presenter.selectBeacon(BeldaRixViewModel.NO_SELECTION)
        // Works on a copy, so a new list is published; beacons.value must not be null or the !!
        // throws.
        val beacons = ArrayList(presenter.beacons.value!!)
        // Only the first entry with a matching id is taken out; if none matches, the list is
        // published again unchanged.
        val removed = beacons.firstOrNull { it.id == beacon.id }
        if (removed != null) {
            beacons.remove(removed)
        }
        presenter.beacons.value = beacons
    }
}
