/*
 * Builds a ping-timeout log line listing the ids of every user in the started session, in
 * iteration order.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPingTimeoutLog(
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventPing canceled by timeout users=")
            .append(started.users.map { it.userId })
            .toString()
    }
}
