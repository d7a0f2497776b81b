/*
 * Reacts to an accept event while an incoming call rings. A direct call is received at once if the
 * event names the caller or no one. Otherwise a local accept receives the call and marks it
 * accepted, and a caller accept only marks it. The prepared handler reads that flag to start the
 * session.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingAcceptHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : (CalroVelStateMachine.EventAccept) -> Unit {
    override fun invoke(event: CalroVelStateMachine.EventAccept) {
        impl.logWithCurrentUser(IncomingRingingAcceptLog(event, ringing))

        if(ringing.direct) {
            // A missing user is treated as the caller
            if((event.user ?: ringing.caller) == ringing.caller) {
                impl.handler.receiveCall(ringing.caller)
            }
        } else {
            // A missing user means the call was accepted locally
            if(event.user == null) {
                impl.logWithCurrentUser(IncomingRingingLocalAcceptLog)
                ringing.isCallAccepted = true
                impl.handler.receiveCall(ringing.caller)

                // If the channel was prepared before the accept, the session starts here, unless a
                // session has already started.
                if(ringing.isChannelPrepared && impl.sipManager.currentState !is CalroVelStateMachineImpl.SessionStarted)
                    impl.sipManager.setState(impl.SessionStarted(listOf(ringing.caller), false, ringing.direct))
            } else if(event.user == ringing.caller) {
                impl.logWithCurrentUser(IncomingRingingCallerAcceptLog)
                ringing.isCallAccepted = true
            }
        }
    }
}
