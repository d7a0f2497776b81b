/*
 * Builds the stop-ringing log line with the id of the user whose ringing stopped.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopRingingLog(
    private val ringing: CalroVelStateMachine.EventStopRinging
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventStopRinging userId=")
            .append(ringing.user.userId)
            .toString()
    }
}
