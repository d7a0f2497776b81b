/*
 * Builds the log line for an ignored ping timeout. The dynamic-channel check is queried when the
 * text is built, not when this object is created.
 */
package app.callflow

import app.model2.UserEntry

class PingTimeoutLog(
    val users: List<UserEntry>,
    val owner: EllaVelStateMachineImpl2
) : () -> Any {
    override fun invoke(): Any {
        return StringBuilder("SS EventPing timeout users=")
            .append(users.map { it.userId })
            .append(" ignored isCurrentUserPreventAutoCloseCalls=")
            .append(owner.userProvider.isInDynamicChannel())
            .toString()
    }
}
