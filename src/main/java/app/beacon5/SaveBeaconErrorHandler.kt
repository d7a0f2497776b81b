/*
 * Handles a failed beacon save by logging a warning that contains the error and pushing a fixed
 * save-failed toast to the view model.
 */
package app.beacon5

import app.analytics.AutoTagLogger
import app.beacon9.ToastMessage
import com.norvivex.flex.novatek.R

class SaveBeaconErrorHandler(
    private val viewModel: BeldaRixViewModel,
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn(SaveBeaconFailureMessage(e))
        viewModel.messageSubject.onNext(ToastMessage(R.string.beacon_placement_error_save_failed))
    }
}
