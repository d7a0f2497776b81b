/*
 * Only logs a received-microphone event and changes nothing else.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvMicHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventRecvMic) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventRecvMic) {
        impl.log(RecvMicLog(event))
    }
}
