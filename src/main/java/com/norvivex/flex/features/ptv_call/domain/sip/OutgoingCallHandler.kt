/*
 * Logs an outgoing-call event, then sets the state manager to an outgoing-call session built from
 * the event's list of users.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class OutgoingCallHandler(
    private val impl: EllaVelStateMachineImpl,
) : (EllaVelStateMachine.EventOutgoingCall) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventOutgoingCall) {
        impl.log(OutgoingCallLog(event))
        impl.sipManager.setState(impl.SessionOutgoingCall(event.users))
    }
}
