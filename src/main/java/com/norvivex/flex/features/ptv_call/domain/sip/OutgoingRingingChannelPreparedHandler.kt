/*
 * Moves an outgoing ringing call into a started session, but only once the last receiver's channel
 * is prepared.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventChannelPrepared
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionOutgoingRinging

internal class OutgoingRingingChannelPreparedHandler(
    private val ringing: SessionOutgoingRinging,
    private val impl: EllaVelStateMachineImpl
) : (EventChannelPrepared) -> Unit {
    override fun invoke(prepared: EventChannelPrepared) {
        // Events for any other receiver are ignored. last() throws if the receivers list is empty.
        if (prepared.user != ringing.receivers.last()) return

        impl.log(OutgoingRingingChannelPreparedLog(prepared))
        // The receivers list is passed unchanged to the new started session.
        impl.sipManager.setState(impl.SessionStarted(ringing.receivers, true))
    }
}
