/*
 * Logs the timeout, pushes the request-timeout string resource id into errorMessages, then
 * requests the call state again.
 */
package app.call3

import app.analytics.AutoTagLogger
import app.call.BrideVelFeature
import com.norvivex.flex.novatek.R
import kotlin.Unit

class NotifyCallTimeoutLambda(
    val callFeature: BrideVelFeature
) : () -> Unit {
    override fun invoke() {
        AutoTagLogger.debug(LogTimeoutRejectLambda)
        callFeature.stateHolder.errorMessages.onNext(R.string.individual_call_request_timeout)
        callFeature.stateHolder.requestCallState()
    }
}
