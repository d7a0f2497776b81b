/*
 * Handles an emergency call that arrives while an incoming call rings. It logs the event and
 * cancels the ringing for the caller, because a call of higher priority displaces it.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingEmergencyHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : (CalroVelStateMachine.EventEmergencyCall) -> Unit {
    override fun invoke(event: CalroVelStateMachine.EventEmergencyCall) {
        impl.logWithCurrentUser(IncomingRingingEmergencyLog)
        ringing.cancelIncomingRingingByHigherPriorityCall(ringing.caller)
    }
}
