/*
 * Handles a scan error by logging a warning and then posting a toast: the not-supported message
 * for ScanFailedException.NotSupported, and the general scan-failed message for any other
 * throwable.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.features.beacon_placement.domain.model.ScanFailedException
import com.norvivex.flex.novatek.R

class ScanErrorFallbackHandler(
    private val presenter: BeldaRixViewModel2,
) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        AutoTagLogger.warn(ScanFallbackLogMessage(error))
        if (error is ScanFailedException.NotSupported) {
            presenter.messages.onNext(ToastMessage(R.string.beacon_placement_error_scan_not_supported))
        } else {
            presenter.messages.onNext(ToastMessage(R.string.beacon_placement_error_scan_failed))
        }
    }
}
