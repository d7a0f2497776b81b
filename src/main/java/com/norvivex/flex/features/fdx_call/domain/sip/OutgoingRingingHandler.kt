/*
 * Handles a ringing event during an outgoing call. If the ringing user's id matches the id of any
 * receiver, the state moves to outgoing ringing with the active receivers; otherwise the event is
 * ignored.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingHandler(
    private val impl: CalroVelStateMachineImpl,
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : (CalroVelStateMachine.EventRinging) -> Unit {
    override fun invoke(event: CalroVelStateMachine.EventRinging) {
        impl.logWithCurrentUser(OutgoingRingingAllowedLog(call, event))
        if(call.receivers.map { it.userId }.contains(event.user.userId)) {
            impl.sipManager.setState(impl.SessionOutgoingRinging(call.activeReceivers, call.direct))
        }
    }
}
