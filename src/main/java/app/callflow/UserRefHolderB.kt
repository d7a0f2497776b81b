/*
 * Call command carrying one non-null user, like UserHolder.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserRefHolderB(
    val user: UserEntry,
) : CallCommand
