package app.beacon9

import app.beacon4.Beacon

/**
 * Runs the three view-model steps in order: show the result, mark placement pending, then select
 * the beacon.
 */
class ScanResultHandler(private val viewModel: BeldaRixViewModel3) : (Beacon) -> Unit {
    override fun invoke(beacon: Beacon) {
        with(viewModel) {
            showScanResult(beacon)
            placementPending = true
            selectBeacon(beacon)
        }
    }
}
