/*
 * Lazily builds the debug text "init OC users=" followed by the outgoing call event's users.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingCallLog(private val event: EllaVelStateMachine.EventOutgoingCall) : () -> String {
    override fun invoke(): String = buildString {
        append("init OC").append(" ")
        append("users=").append(event.users)
    }
}
