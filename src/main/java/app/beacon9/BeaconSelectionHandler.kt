package app.beacon9

import app.beacon4.Beacon

/**
 * Passes the beacon to resolveBeaconState and returns its result unchanged.
 */
class BeaconSelectionHandler(
    private val presenter: BeldaRixViewModel2,
) : (Beacon) -> Any? {

    override fun invoke(beacon: Beacon): Any? {
        return presenter.resolveBeaconState(beacon)
    }
}
