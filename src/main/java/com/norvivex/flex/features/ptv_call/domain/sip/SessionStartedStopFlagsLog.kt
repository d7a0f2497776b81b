/*
 * Builds a log line with the stop event's busy and reject flags, for example "SS EventStop
 * busy=false reject=true".
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class SessionStartedStopFlagsLog(
    stop: EllaVelStateMachine.EventStop
) : () -> String {
    private val stop = stop

    override fun invoke(): String {
        return "SS EventStop busy=" + stop.busy + " reject=" + stop.reject
    }
}
