package com.norvivex.flex.features.fdx_call.domain.sip

/**
 * Log text with the stopping user plus all and active user ids.
 */
internal class SessionStartedStopLog(
    private val stop: CalroVelStateMachine.EventStop,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventStop userId=")
            .append(stop.user?.userId)
            .append(" users=")
            .append(started.users.map { it.userId })
            .append(" activeUsers=")
            .append(started.activeUsers.map { it.userId })
            .toString()
    }

    /**
     * The session's own stop, with fixed text, so one shared object serves every stop log.
     */
    companion object : () -> String {
        override fun invoke(): String = "SS stop"
    }
}
