/*
 * Formats the first incoming-call log line, appending the event's user object itself rather than
 * its id.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallLog(
    private val event: EllaVelStateMachine.EventIncomingCall,
) : () -> String {
    override fun invoke(): String = buildString {
        append("init IC user=").append(event.user)
    }
}
