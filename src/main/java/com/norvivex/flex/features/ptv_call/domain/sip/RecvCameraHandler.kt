/*
 * Only logs a received-camera event and changes no state.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class RecvCameraHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventRecvCamera) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventRecvCamera) {
        impl.log(RecvCameraLog(event))
    }
}
