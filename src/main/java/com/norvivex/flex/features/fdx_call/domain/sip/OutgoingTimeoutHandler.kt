/*
 * Runs when an outgoing call times out. It cancels the call to the receivers, passes them to the
 * SIP listener and stops the SIP manager, then records a missed call for them.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingTimeoutHandler(
    private val impl: CalroVelStateMachineImpl,
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
    override fun invoke() {
        impl.logWithCurrentUser(OutgoingTimeoutLog)
        impl.handler.cancelCallUsers(call.receivers)
        impl.sipListener.setUsers(call.receivers)
        impl.sipManager.stop()
        impl.registerMissedCall(impl.sipListener, call.receivers)
    }
}
