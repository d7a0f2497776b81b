/*
 * Deferred action that fires the incoming-accept event for the given user, taking the direct flag
 * from the dynamic call.
 */
package app.call2

import com.norvivex.flex.service.model.DynamicCall
import app.model2.UserEntry

class IncomingAcceptAction(
    private val controller: CallController2,
    private val user: UserEntry,
    private val call: DynamicCall
) : () -> Unit {
    override fun invoke() {
        controller.eventFirer.fireIncomingAcceptEvent(user, call.direct)
    }
}
