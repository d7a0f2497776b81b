/*
 * Call command carrying a user and whether their microphone is enabled.
 */
package app.callflow

import app.model2.UserEntry
import app.state.timed.CallCommand

class MicEvent(
    val user: UserEntry,
    val enabled: Boolean,
) : CallCommand
