/*
 * Call command carrying a user that may be null.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserRefHolder(
    val user: UserEntry?,
) : CallCommand
