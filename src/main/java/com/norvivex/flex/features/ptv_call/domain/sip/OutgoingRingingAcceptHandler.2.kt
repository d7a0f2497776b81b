package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventAccept
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionOutgoingRinging

internal class OutgoingRingingAcceptHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: SessionOutgoingRinging
) : (EventAccept) -> Unit {
    override fun invoke(event: EventAccept) {
        impl.log(OutgoingRingingAcceptLog(event, ringing))
        // Only the final receiver's accept counts; an empty receiver list makes last() throw
        // NoSuchElementException.
        if (event.user != ringing.receivers.last()) return

        // The true flag marks the outgoing side, matching the SessionStarted built when the
        // channel is prepared.
        impl.sipListener.addUsersAndNotify(ringing.receivers, true)
    }
}
