/*
 * Builds the accept log line: the accepting user's id (the text null when the event has no user),
 * then the ids of the session's active users.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedAcceptLog(
    private val accept: CalroVelStateMachine.EventAccept,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventAccept userId=")
            .append(accept.user?.userId)
            .append(" activeUsers=")
            .append(started.activeUsers.map { it.userId })
            .toString()
    }
}
