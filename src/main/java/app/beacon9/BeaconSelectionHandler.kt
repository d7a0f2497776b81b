/*
 * Function object that passes a selected beacon to the presenter's resolveBeaconState and returns
 * that result unchanged.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class BeaconSelectionHandler(
    private val presenter: BeldaRixViewModel2,
) : (FixedBeacon) -> Any? {

    override fun invoke(beacon: FixedBeacon): Any? {
        return presenter.resolveBeaconState(beacon)
    }
}
