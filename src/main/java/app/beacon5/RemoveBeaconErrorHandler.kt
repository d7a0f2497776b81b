/*
 * Handles a failed beacon removal: it logs a warning that contains the error, then pushes a fixed
 * remove-failed toast to the view model.
 */
package app.beacon5

import app.analytics.AutoTagLogger
import app.beacon9.ToastMessage
import com.norvivex.flex.novatek.R

class RemoveBeaconErrorHandler(
    private val viewModel: BeldaRixViewModel
) : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        AutoTagLogger.warn(RemoveBeaconFailureMessage(e))
        viewModel.messageSubject.onNext(ToastMessage(R.string.beacon_placement_error_remove_failed))
    }
}
