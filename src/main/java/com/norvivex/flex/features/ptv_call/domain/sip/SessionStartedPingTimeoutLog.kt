/*
 * Builds the log line for a session cancelled by ping timeout, listing user ids, for example
 * "users=[a, b]".
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedPingTimeoutLog(
    users: List<UserEntry>
) : () -> String {
    private val users = users

    override fun invoke(): String {
        return "SS EventPing canceled by timeout users=" + users.map { it.userId }
    }
}
