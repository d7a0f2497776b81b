/*
 * When a channel is prepared for one of the ringing receivers, the state machine moves from
 * outgoing ringing to an outgoing SessionStarted that keeps the same receivers and direct flag.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class OutgoingRingingChannelPreparedHandler(
    private val ringing: CalroVelStateMachineImpl.SessionOutgoingRinging,
    private val impl: CalroVelStateMachineImpl
) : (CalroVelStateMachine.EventChannelPrepared) -> Unit by ({
    /**
     * Channel events from users who are not in receivers leave the state unchanged.
     */
    if (ringing.receivers.contains(it.user)) {
        impl.logWithCurrentUser { "OR EventChannelPrepared user=${it.user?.userId}" }
        impl.sipManager.setState(
            impl.SessionStarted(
                users = ringing.receivers,
                isOutgoing = true,
                direct = ringing.direct
            )
        )
    }
})
