/*
 * Builds a log line with the user id of a channel-prepared event, printing null if there is no
 * user.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class IncomingRingingPreparedUserLog(
    private val prepared: CalroVelStateMachine.EventChannelPrepared
) : () -> String {
    override fun invoke() = "IR EventChannelPrepared user=${prepared.user?.userId}"
}
