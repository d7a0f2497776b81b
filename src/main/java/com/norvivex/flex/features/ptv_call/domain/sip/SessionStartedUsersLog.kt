/*
 * Builds the log text for a started session, listing the user ids and whether the call is
 * outgoing.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedUsersLog(
    private val users: List<UserEntry>,
    private val isOutgoing: Boolean
) : () -> String {
    override fun invoke() = "SS onSet users=" + users.map { it.userId } +
        " outgoing=" + isOutgoing
}
