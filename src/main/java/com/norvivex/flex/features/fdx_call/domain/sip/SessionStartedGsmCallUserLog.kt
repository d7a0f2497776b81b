/*
 * Builds the log line with the first session user's id for an incoming GSM call; first() throws if
 * the session has no users.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedGsmCallUserLog(
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventGsmCall UMN userId=")
            .append(started.users.first().userId)
            .toString()
    }
}
