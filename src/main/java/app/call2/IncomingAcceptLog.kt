/*
 * Builds a lazy log line for an accepted incoming call, with the user id and the call's direct
 * flag.
 */
package app.call2

import com.norvivex.flex.service.model.DynamicCall
import app.model2.UserEntry

class IncomingAcceptLog(
    private val user: UserEntry,
    private val call: DynamicCall
) : () -> String {
    override fun invoke(): String {
        return "updateUser UserState=IncomingEventAccept user=${user.userId} direct=${call.direct}"
    }
}
