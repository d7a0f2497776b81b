/*
 * Call command that pairs an optional user with speaking and active flags.
 */
package app.callflow

import app.model2.UserEntry

class UserStateChange(
    val user: UserEntry?,
    val speaking: Boolean,
    val active: Boolean
) : app.state.timed.CallCommand
