/*
 * Handles a failed save in BeldaRixViewModel3 by logging a warning with the error, then emitting a
 * save-failed toast on the view model's messages.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R

internal class SaveBeaconErrorConsumer(private val viewModel: BeldaRixViewModel3) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AutoTagLogger.w(SaveBeaconFailedMessage(error))
        viewModel.messages.onNext(ToastMessage(R.string.beacon_placement_error_save_failed))
    }
}
