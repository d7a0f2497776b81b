package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingTimeoutHandler(
    private val impl: CalroVelStateMachineImpl,
    private val call: CalroVelStateMachineImpl.SessionOutgoingCall
) : () -> Unit {
    /**
     * Hides the UI, cancels and resets the manager before recording the missed call.
     */
    override fun invoke() {
        impl.logWithCurrentUser(OutgoingTimeoutLog)
        impl.handler.hideOutgoing(call.receivers)
        impl.sipListener.cancelCall(call.receivers)
        impl.sipManager.reset()
        impl.registerMissedCall(impl.sipListener, call.receivers)
    }
}
