/*
 * Reports a failed update of all beacons: it posts an error toast first and then logs a warning
 * that includes the cause.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R

class UpdateAllBeaconsErrorHandler(
    private val presenter: BeldaRixViewModel2,
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        presenter.messages.onNext(
            ToastMessage(R.string.beacon_placement_error_update_all_beacons)
        )
        AutoTagLogger.warn(UpdateAllBeaconsFailedDetail(error))
    }
}
