package com.norvivex.flex.features.fdx_call.domain.sip

import unnamed.LogBuilder

/**
 * Log text listing all session users when pinging is cancelled by timeout.
 */
internal class SessionStartedPingTimeoutLog(
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke(): String {
        return LogBuilder.start("SS EventPing canceled by timeout users=")
            .append(started.users.map { it.userId })
            .toString()
    }
}
