/*
 * Reacts to a channel-prepared event during ringing by moving the state manager into a started
 * session that holds only the caller.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

internal class ChannelPreparedHandler(
    private val impl: EllaVelStateMachineImpl,
    private val ringing: EllaVelStateMachineImpl.SessionIncomingRinging,
) : (EllaVelStateMachine.EventChannelPrepared) -> Unit {
    override fun invoke(event: EllaVelStateMachine.EventChannelPrepared) {
        impl.log(ChannelPreparedLog(event))
        // A null user falls back to the caller, so it always matches.
        if ((event.user ?: ringing.caller) == ringing.caller) {
            impl.sipManager.setState(impl.SessionStarted(listOf(ringing.caller), false))
        }
    }
}
