/*
 * Runs when an outgoing call state is set. It calls the receivers through the handler and then
 * sets their mute flag. Direct calls mute the receivers and skip the receivers log, while other
 * calls log the receivers and leave them unmuted.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingCallSetHandler(
    private val impl: CalroVelStateMachineImpl,
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
    override fun invoke() {
        impl.logWithCurrentUser(OutgoingCallDirectLog(call))
        if(call.direct) {
            impl.handler.callUsers(call.receivers, call.direct)
            impl.sipListener.setUsersMuted(call.receivers, true)
        } else {
            impl.logWithCurrentUser(OutgoingCallReceiversLog(call))
            impl.handler.callUsers(call.receivers, call.direct)
            impl.sipListener.setUsersMuted(call.receivers, false)
        }
    }
}
