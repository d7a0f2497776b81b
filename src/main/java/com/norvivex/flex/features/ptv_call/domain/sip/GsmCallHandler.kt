/*
 * While an incoming call rings, a GSM call event is logged and the incoming call from the ringing
 * caller is stopped.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class GsmCallHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : (EllaVelStateMachine.EventGsmCall) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventGsmCall) {
        impl.log(GsmCallLog)
        ringing.stopIncomingCall(ringing.caller)
    }
}
