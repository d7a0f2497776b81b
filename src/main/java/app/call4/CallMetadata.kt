/*
 * Carries a call's users, its direct flag and an optional first receiver.
 */
package app.call4

import app.model2.UserEntry

data class CallMetadata(
    internal val users: List<UserEntry>,
    internal val direct: Boolean,
    internal val firstReceiver: UserEntry?,
)
