/*
 * Builds the log line written when a ping timeout is skipped, listing the user ids and the
 * dynamic-channel check.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedPingIgnoredLog(
    users: List<UserEntry>,
    impl: EllaVelStateMachineImpl
) : () -> String {
    private val users = users
    private val impl = impl

    override fun invoke(): String {
        // isInDynamicChannel is queried again when this text is built, so it shows the value at
        // that moment rather than the caller's earlier result.
        return "SS EventPing timeout users=" + users.map { it.userId } + " ignored isCurrentUserPreventAutoCloseCalls=" + impl.callUserRepository.isInDynamicChannel()
    }
}
