/*
 * Logs an incoming-call event, then sets the state manager to a new ringing session built from the
 * event's user.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class IncomingCallHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventIncomingCall) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventIncomingCall) {
        impl.log(IncomingCallLog(event))
        impl.sipManager.setState(impl.SessionIncomingRinging(event.user))
    }
}
