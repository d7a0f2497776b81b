/*
 * Handles an accept event in a started session by logging it and, for some calls, passing the
 * accepting user to the SIP listener.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedAcceptHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val direct: Boolean,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : (CalroVelStateMachine.EventAccept) -> Unit {

    override fun invoke(it: CalroVelStateMachine.EventAccept) {
        impl.logWithCurrentUser(
            message = SessionStartedAcceptLog(it, started)
        )
        // Incoming or direct calls stop after logging, and an event with no user is skipped.
        if (isOutgoing && !direct) {
            it.user?.let { impl.sipListener.acceptUser(it) }
        }
    }
}
