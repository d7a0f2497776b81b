/*
 * Handles a failed beacon removal by logging a warning with the error, then posting a
 * remove-failed toast to the owner's messages stream.
 */
package app.beacon9

import app.analytics.AutoTagLogger
import com.norvivex.flex.novatek.R

class RemoveFailureHandler(owner: BeldaRixViewModel3) : (Throwable) -> Unit {

    private val owner = owner

    override fun invoke(error: Throwable) {
        AutoTagLogger.warn(RemoveBeaconFailureLog(error))
        owner.messages.onNext(ToastMessage(resId = R.string.beacon_placement_error_remove_failed))
    }
}
