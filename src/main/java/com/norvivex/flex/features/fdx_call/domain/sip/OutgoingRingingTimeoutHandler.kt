/*
 * When outgoing ringing times out, the handler cancels every receiver, hands them to the SIP
 * listener and stops SIP. It then records a missed call for activeReceivers only.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingTimeoutHandler(
    private val impl: CalroVelStateMachineImpl,
    private val ringing: CalroVelStateMachineImpl.SessionOutgoingRinging
) : () -> Unit by ({
    impl.logWithCurrentUser { "OR EventAccept canceled by timeout" }

    impl.handler.cancelCallUsers(ringing.receivers)
    impl.sipListener.setUsers(ringing.receivers)
    impl.sipManager.stop()
    impl.registerMissedCall(
        impl.sipListener,
        ringing.activeReceivers
    )
})
