package com.norvivex.flex.features.ptv_call.domain.sip

import app.call5.CallEvent

internal class OutgoingRingingHandler(
    private val impl: EllaVelStateMachineImpl,
) : (CallEvent.OutgoingRinging) -> Unit {
    /**
     * Passes the event's session on to the handler unchanged.
     */
    override fun invoke(event: CallEvent.OutgoingRinging) {
        // Busy in this call: the video caller gets the busy stop.
        impl.handler.rejectCall(event.session)
    }
}
