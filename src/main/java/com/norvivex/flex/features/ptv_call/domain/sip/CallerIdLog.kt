/*
 * Formats the log line written when the ringing session's caller is set, naming the caller's id.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class CallerIdLog(
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : () -> String {
    override fun invoke(): String = buildString {
        append("IR onSet callerId=").append(ringing.caller.userId)
    }
}
