/*
 * Handles a failed save in BeldaRixViewModel2 by logging a warning with the error, then emitting a
 * save-failed toast on its messages.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R

internal class SaveBeaconErrorHandler(private val viewModel: BeldaRixViewModel2) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AutoTagLogger.w(SaveBeaconFailedLog(error))
        viewModel.messages.onNext(ToastMessage(R.string.beacon_placement_error_save_failed))
    }
}
