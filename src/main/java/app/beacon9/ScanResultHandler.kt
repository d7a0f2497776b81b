/*
 * Given a beacon, calls showScanResult, sets placementPending to true, then calls selectBeacon,
 * all on the same view model.
 */
package app.beacon9

import com.norvivex.flex.features.beacon_placement.domain.model.FixedBeacon

class ScanResultHandler(private val viewModel: BeldaRixViewModel3) : (FixedBeacon) -> Unit {
    override fun invoke(beacon: FixedBeacon) {
        with(viewModel) {
            showScanResult(beacon)
            placementPending = true
            selectBeacon(beacon)
        }
    }
}
