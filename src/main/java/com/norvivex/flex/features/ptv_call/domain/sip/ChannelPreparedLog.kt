/*
 * Formats the channel-prepared log line for the ringing state, giving the event user's id or
 * "null".
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class ChannelPreparedLog(
    private val event: EllaVelStateMachine.EventChannelPrepared,
) : () -> String {
    override fun invoke(): String = buildString {
        append("IR EventChannelPrepared user=").append(event.user?.userId)
    }
}
