/*
 * Builds the log text for an accept event in the outgoing-ringing state when the object is invoked
 * as a () -> String.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventAccept
import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionOutgoingRinging

internal class OutgoingRingingAcceptLog(
    private val event: EventAccept,
    private val ringing: SessionOutgoingRinging
) : () -> String {
    /**
     * A null user gives "user=null", because the safe call passes null into the string
     * concatenation.
     */
    override fun invoke() = "OR EventAccept user=" + event.user?.userId
}
