/*
 * Call command constructed from one user entry.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class UserEvent(
    user: UserEntry,
) : CallCommand
