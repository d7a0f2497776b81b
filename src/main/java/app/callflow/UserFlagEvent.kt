/*
 * Call command carrying a user and one enabled flag.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserFlagEvent(
    val user: UserEntry,
    val enabled: Boolean,
) : CallCommand
