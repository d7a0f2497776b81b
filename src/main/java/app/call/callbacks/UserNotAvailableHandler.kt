/*
 * Handles an unreachable call target: logs a fixed debug message, then sets the view model's text
 * to the not-available string resource; the user argument is unused.
 */
package app.call.callbacks

import app.analytics.AutoTagLogger
import app.model2.UserEntry
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel
import com.norvivex.flex.novatek.R

class UserNotAvailableHandler internal constructor(
    private val view: CallViewModel
) : (UserEntry) -> Unit {
    
    override fun invoke(user: UserEntry) {
        AutoTagLogger.debug(UserNotAvailableLogMessage())
        view.text.setValue(R.string.individual_call_target_not_available)
    }
}
