/*
 * Handles a failed beacon import by logging a warning that contains the error, then choosing a
 * toast for the error type and pushing it to the view model's message subject.
 */
package app.beacon5

import app.analytics.AutoTagLogger
import app.beacon9.ToastMessage
import com.norvivex.flex.features.beacon_placement.domain.model.ImportBeaconException
import com.norvivex.flex.novatek.R

class ImportBeaconsErrorHandler(
    private val viewModel: BeldaRixViewModel
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        AutoTagLogger.warn(ImportBeaconsFailureMessage(error))
        // FileNotFound and InvalidFile get their own texts; any other throwable, including other
        // ImportBeaconException subtypes, falls back to the unknown-error text.
        val msg = when (error) {
            is ImportBeaconException.FileNotFound ->
                ToastMessage(R.string.beacon_placement_pre_deployment_import_error_file_not_found)
            is ImportBeaconException.InvalidFile ->
                ToastMessage(R.string.beacon_placement_pre_deployment_import_error_invalid_file)
            else -> ToastMessage(R.string.beacon_placement_pre_deployment_import_error_unknown)
        }
        viewModel.messageSubject.onNext(msg)
    }
}
