/*
 * Builds the log text for a channel-prepared event on an outgoing ringing call.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachine.EventChannelPrepared

internal class OutgoingRingingChannelPreparedLog(
    private val prepared: EventChannelPrepared
) : () -> String {
    /**
     * The text reads "user=null" when the event has no user.
     */
    override fun invoke() = "OR EventChannelPrepared user=" + prepared.user?.userId
}
