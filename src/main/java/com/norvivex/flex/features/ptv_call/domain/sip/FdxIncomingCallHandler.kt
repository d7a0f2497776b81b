package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.fdx_call.domain.sip.CalroVelStateMachine

internal class FdxIncomingCallHandler(
    private val impl: EllaVelStateMachineImpl,
) : (
    CalroVelStateMachine.EventIncomingCall,
) -> Unit {
    /**
     * Incoming calls from the Fdx state machine are shown through this feature's handler.
     */
    override fun invoke(event: CalroVelStateMachine.EventIncomingCall) {
        // Busy in this call: the FDX caller is told to stop.
        impl.handler.acceptCall(event.user)
    }
}
