/*
 * Formats the first ringing log line, appending the event's user object rather than its id.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RingingLog(
    private val event: EllaVelStateMachine.EventRinging,
) : () -> String {
    override fun invoke(): String = buildString {
        append("init R user=").append(event.user)
    }
}
