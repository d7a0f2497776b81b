/*
 * Builds a log line stating whether the stop event's user equals the current user, for example "SS
 * EventStop isCurrent=true".
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedStopCurrentLog(
    stop: EllaVelStateMachine.EventStop,
    impl: EllaVelStateMachineImpl
) : () -> String {
    private val stop = stop
    private val impl = impl

    override fun invoke(): String {
        return "SS EventStop isCurrent=" + (stop.user == impl.currentUser)
    }
}
