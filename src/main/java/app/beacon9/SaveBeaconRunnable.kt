/*
 * Runs when saving a beacon completes: it posts a success toast, drops the saved beacon from the
 * list by id and then clears the selection.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon
import com.norvivex.flex.novatek.R
import io.reactivex.functions.Action

class SaveBeaconRunnable(
    private val presenter: BeldaRixViewModel2,
    private val beacon: FixedBeacon,
) : Action {
    override fun run() {
        presenter.messages.onNext(ToastMessage(R.string.beacon_placement_success_save))
        val beacons = presenter.beacons
        // filter drops every entry with that id, not only the first one; beacons.value must not be
        // null.
        beacons.value = beacons.value!!.filter { it.id != beacon.id }
        presenter.selectBeacon(BeldaRixViewModel.NO_SELECTION)
    }
}
