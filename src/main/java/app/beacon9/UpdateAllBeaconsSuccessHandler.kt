/*
 * On a successful update it posts a success toast, replaces the beacon list with the returned
 * beacons, and only then selects presenter.currentBeacon again.
 */
package app.beacon9

import com.norvivex.flex.novatek.R
import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class UpdateAllBeaconsSuccessHandler(
    private val presenter: BeldaRixViewModel2,
) : (List<FixedBeacon>) -> Unit {
    override fun invoke(beacons: List<FixedBeacon>) {
        presenter.messages.onNext(
            ToastMessage(R.string.beacon_placement_success_update_all_beacons)
        )
        presenter.beacons.value = beacons
        presenter.selectBeacon(presenter.currentBeacon)
    }
}
