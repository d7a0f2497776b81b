/*
 * When a call comes in during outgoing ringing, the handler notifies about that caller as self and
 * resets the listener.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingIncomingCallHandler(
    private val impl: CalroVelStateMachineImpl
) : (CalroVelStateMachine.EventIncomingCall) -> Unit by ({
    impl.logWithCurrentUser { "OR eventIncomingCall user=${it.user.userId}" }
    impl.handler.notifyUser(user = it.user, isSelf = true)
    impl.listener.reset()
})
