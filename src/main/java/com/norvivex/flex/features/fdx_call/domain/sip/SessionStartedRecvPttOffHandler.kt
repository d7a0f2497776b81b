/*
 * Marks the event's user as no longer speaking on the SIP listener when a received PTT off event
 * arrives.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedRecvPttOffHandler(
    private val impl: CalroVelStateMachineImpl
) : (CalroVelStateMachine.EventRecvPttOff) -> Unit {

    override fun invoke(event: CalroVelStateMachine.EventRecvPttOff) {
        impl.sipListener.setUserSpeaking(event.user, false)
    }
}
