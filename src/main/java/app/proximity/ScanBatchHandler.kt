/*
 * Hands each buffered batch to BeaconScanner.ResultEvaluator together with the scanner's result
 * subject and its signal settings.
 */
package app.proximity

import app.beacon4.BestSignalScanResult
import io.reactivex.subjects.PublishSubject

class ScanBatchHandler(
    private val subject: PublishSubject<BestSignalScanResult>,
    private val scanner: ProximityScanner,
) : (List<ScanResultWrapper>) -> Unit {
    override fun invoke(list: List<ScanResultWrapper>) {
        // Settings are read on every batch, so a threshold change takes effect from the next
        // window.
        BeaconScanner.ResultEvaluator.evaluate(
            subject,
            list,
            scanner.settings.beaconThreshold,
            scanner.settings.getBeaconMinSignalDifference()
        )
    }
}
