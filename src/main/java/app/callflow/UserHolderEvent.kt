/*
 * Call command that carries a single user entry.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserHolderEvent(
    val user: UserEntry,
) : CallCommand
