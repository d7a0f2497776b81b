/*
 * Builds the log line listing the ids of session users who were not active when an outgoing call
 * stopped.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedStopNotActiveLog(
    private val notActiveUsers: Set<UserEntry>
) : () -> String {

    override fun invoke(): String {
        return StringBuilder("SS EventStop notActiveUsers=")
            .append(notActiveUsers.toList().map { it.userId })
            .toString()
    }
}
