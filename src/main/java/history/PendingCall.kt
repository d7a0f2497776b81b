/*
 * Pairs a possibly null user entry with a success callback.
 */
package history

import app.model2.UserEntry

class PendingCall(
    val connection: UserEntry?,
    val onSuccessfulCallCallback: () -> Unit
)
