/*
 * Receives the mapped list of active call users, logs their ids at debug level, then publishes the
 * whole list to the view model's attendeesGroup.
 */
package app.call.callbacks

import app.analytics.AutoTagLogger
import app.call.user.CallUserModel
import com.norvivex.flex.features.fdx_call.presentation.view.CallViewModel

class ActiveUsersHandler internal constructor(
    private val view: CallViewModel
) : (List<CallUserModel>) -> Unit {
    
    override fun invoke(users: List<CallUserModel>) {
        AutoTagLogger.debug(ActiveUsersLogMessage(users))
        view.attendeesGroup.setValue(users)
    }
}
