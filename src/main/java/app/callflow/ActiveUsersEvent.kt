/*
 * Call command that carries the list of users to treat as active.
 */
package app.callflow

import app.model2.UserEntry

class ActiveUsersEvent(
    val users: List<UserEntry>
) : app.state.timed.CallCommand
