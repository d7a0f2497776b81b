/*
 * Formats the stop-event log line for the ringing state, giving the event user's id, or "null",
 * beside the caller's id.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class StopLog(
    private val event: EllaVelStateMachine.EventStop,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {
    override fun invoke(): String = buildString {
        append("IR eventStop user=").append(event.user?.userId)
            .append(" caller=").append(ringing.caller.userId)
    }
}
