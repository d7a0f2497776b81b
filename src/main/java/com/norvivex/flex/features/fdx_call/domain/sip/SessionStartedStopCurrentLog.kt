/*
 * Builds a log line saying whether the stop event's user equals the current user, compared with
 * ==.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopCurrentLog(
    private val stop: CalroVelStateMachine.EventStop,
    private val impl: CalroVelStateMachineImpl
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventStop isCurrent=")
            .append(stop.user == impl.currentUser)
            .toString()
    }
}
