package com.norvivex.flex.features.fdx_call.domain.sip

import unnamed.LogBuilder

/**
 * Log text stating whether the stop came from the current user.
 */
internal class SessionStartedStopCurrentLog(
    private val stop: CalroVelStateMachine.EventStop,
    private val impl: CalroVelStateMachineImpl
) : () -> String {

    override fun invoke(): String {
        return LogBuilder.start("SS EventStop isCurrent=")
            .append(stop.user == impl.currentUser)
            .toString()
    }
}
