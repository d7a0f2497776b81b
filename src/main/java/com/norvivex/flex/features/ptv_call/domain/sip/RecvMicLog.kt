/*
 * Formats the received-microphone log line with the event user's id.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvMicLog(
    private val event: EllaVelStateMachine.EventRecvMic,
) : () -> String {
    override fun invoke(): String = buildString {
        append("IR ventRecvMic user=").append(event.user.userId)
    }
}
