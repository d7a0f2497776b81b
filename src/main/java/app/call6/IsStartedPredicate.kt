/*
 * Ignores the given entry and reports whether the controller's call state is Started.
 */
package app.call6

import app.call6.CallManager2.CallState
import app.model2.UserEntry

class IsStartedPredicate(val controller: CallSessionManager) : (UserEntry) -> Boolean {
    override fun invoke(upload: UserEntry): Boolean {
        return controller.callState == CallState.Started
    }
}
