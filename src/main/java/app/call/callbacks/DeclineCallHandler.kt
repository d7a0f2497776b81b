/*
 * Handles a declined call by logging a fixed debug message and setting the view model's text to
 * the decline string resource; the user argument is not read.
 */
package app.call.callbacks

import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import com.norvivex.flex.novatek.R

class DeclineCallHandler internal constructor(
    private val view: CallViewModel
) : (UserEntry) -> Unit {
    
    override fun invoke(user: UserEntry) {
        AutoTagLogger.debug(NotifyRejectedCallLogMessage())
        view.text.setValue(R.string.individual_call_target_decline)
    }
}
