/*
 * Handles the channel-prepared event during incoming ringing. A direct call moves to a started
 * session as soon as the event matches the caller. Otherwise the session starts only if the call
 * was already accepted. The prepared flag is then set so that the accept handler can start the
 * session if acceptance comes later.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingPreparedHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : (CalroVelStateMachine.EventChannelPrepared) -> Unit {
    override fun invoke(event: CalroVelStateMachine.EventChannelPrepared) {
        impl.logWithCurrentUser(IncomingRingingPreparedLog(event, ringing))

        // A missing user is treated as the caller
        if(ringing.direct) {
            if((event.user ?: ringing.caller) == ringing.caller) {
                impl.logWithCurrentUser(IncomingRingingPreparedUserLog(event))
                impl.sipManager.setState(impl.SessionStarted(listOf(ringing.caller), false, ringing.direct))
            }
        } else {
            if((event.user ?: ringing.caller) == ringing.caller && ringing.isCallAccepted) {
                impl.logWithCurrentUser(IncomingRingingPreparedToSessionLog)
                impl.sipManager.setState(impl.SessionStarted(listOf(ringing.caller), false, ringing.direct))
            }

            // Set whatever user the event names, so a later local accept sees the channel as
            // ready.
            ringing.isChannelPrepared = true
        }
    }
}
