/*
 * Builds the stop log line for another user's stop, with that user's id, the active users' ids and
 * the call direction.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopActiveLog(
    private val stop: CalroVelStateMachine.EventStop,
    private val started: CalroVelStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean
) : () -> String {

    override fun invoke(): String {
        // stop.user!! throws on a null user; the stop handler only builds this log when the user
        // is non-null.
        return StringBuilder("SS EventStop userId=")
            .append(stop.user!!.userId)
            .append(" activeUsers=")
            .append(started.activeUsers.map { it.userId })
            .append(" outgoing=")
            .append(isOutgoing)
            .toString()
    }
}
