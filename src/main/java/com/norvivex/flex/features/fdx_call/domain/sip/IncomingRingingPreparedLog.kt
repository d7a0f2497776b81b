/*
 * Builds a log line for a channel-prepared event, with the event's user id and the current
 * accepted flag; if the event has no user, the id prints as null.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingPreparedLog(
    private val prepared: CalroVelStateMachine.EventChannelPrepared,
    private val ringing: CalroVelStateMachineImpl.SessionIncomingRinging
) : () -> String {
    override fun invoke() = "IR EventChannelPrepared" +
            " user=${prepared.user?.userId}" +
            " isCallAccepted=${ringing.isCallAccepted}"
}
