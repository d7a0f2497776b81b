/*
 * Call command that carries a list of user entries.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserListEvent(
    val users: List<UserEntry>,
) : CallCommand
