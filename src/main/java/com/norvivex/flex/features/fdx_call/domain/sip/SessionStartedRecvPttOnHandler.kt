/*
 * Marks the event's user as speaking on the SIP listener when a received PTT on event arrives.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRecvPttOnHandler(
    private val impl: CalroVelStateMachineImpl
) : (CalroVelStateMachine.EventRecvPttOn) -> Unit {

    override fun invoke(event: CalroVelStateMachine.EventRecvPttOn) {
        impl.sipListener.setUserSpeaking(event.user, true)
    }
}
