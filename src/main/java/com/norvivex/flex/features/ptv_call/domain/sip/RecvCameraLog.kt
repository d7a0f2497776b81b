/*
 * Formats the received-camera log line with the event user's id, which is read without a null
 * check.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvCameraLog(
    private val event: EllaVelStateMachine.EventRecvCamera,
) : () -> String {
    override fun invoke(): String = buildString {
        append("IR EventRecvCamera user=").append(event.user.userId)
    }
}
