/*
 * Reacts to a GSM call event during a started session: it logs, stops the SIP manager, then acts
 * by call direction.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedGsmCallHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : (CalroVelStateMachine.EventGsmCall) -> Unit {

    override fun invoke(it: CalroVelStateMachine.EventGsmCall) {
        impl.logWithCurrentUser(message = SessionStartedGsmCallStartLog)
        impl.sipManager.stop()
        // Outgoing calls cancel every session user, register them as missed calls, then notify the
        // receivers.
        if (isOutgoing) {
            impl.handler.cancelCallUsers(started.users)
            impl.registerMissedCall(impl.listener, started.users)
            impl.handler.notifyReceivers(started.users)
        } else {
            // Both this log and the notify below use first(), which throws when the session has no
            // users.
            impl.logWithCurrentUser(
                message = SessionStartedGsmCallUserLog(started)
            )
            impl.handler.notifyUser(started.users.first(),  true)
            impl.listener.notifyAboutGsmCall()
        }
    }
}
