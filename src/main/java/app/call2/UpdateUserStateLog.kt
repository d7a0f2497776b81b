/*
 * Lazy log line for a user state update; dynamic shows only whether a DynamicCall was given, not
 * its content.
 */
package app.call2

import com.norvivex.flex.service.model.DynamicCall
import app.model2.UserEntry

class UpdateUserStateLog(
    val user: UserEntry,
    val call: DynamicCall?,
    val sessionChanged: Boolean
) : () -> String {
    override fun invoke(): String {
        return "updateUser UserState user=${user.userId} dynamic=${call != null} isSessionChanged=$sessionChanged"
    }
}
