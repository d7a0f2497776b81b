/*
 * Turns a scan failure into a toast for BeldaRixViewModel3: after logging at info level, it picks
 * one message for each ScanFailedException case and posts it on the presenter's messages stream.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.novatek.R

class ScanErrorHandler(
    private val presenter: BeldaRixViewModel3,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        AutoTagLogger.info(ScanBeaconFailedLog(error))
        // as? gives null for any throwable that is not a ScanFailedException, and null shares the
        // general failed message with Unknown. Because this when is used as a value without an
        // else, it must cover every case, so adding a new subtype needs its own branch here.
        val message = when (val failure = error as? ScanFailedException) {
            ScanFailedException.NotSupported ->
                ToastMessage(R.string.beacon_placement_error_scan_not_supported)
            ScanFailedException.NoBeaconsFound ->
                ToastMessage(R.string.beacon_placement_error_scan_no_beacons)
            ScanFailedException.ScanningTooFast ->
                ToastMessage(R.string.beacon_placement_error_scan_too_fast)
            is ScanFailedException.SignalStrengthTooLow ->
                ToastMessage(
                    R.string.beacon_placement_error_scan_insufficient_strength,
                    failure.actual.toString(),
                    failure.required.toString(),
                )
            is ScanFailedException.SignalDifferenceTooLow ->
                ToastMessage(
                    R.string.beacon_placement_error_scan_insufficient_spread,
                    failure.actual.toString(),
                    failure.required.toString(),
                )
            is ScanFailedException.Unknown, null ->
                ToastMessage(R.string.beacon_placement_error_scan_failed)
        }
        presenter.messages.onNext(message)
    }
}
