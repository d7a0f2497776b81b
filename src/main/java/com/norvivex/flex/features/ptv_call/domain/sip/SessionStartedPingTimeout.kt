/*
 * Runs when a ping times out in a started session. If the current user is not in a dynamic
 * channel, it logs, stops SIP and cancels the call for the stored users; otherwise it only logs
 * that the timeout was ignored.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedPingTimeout(
    impl: EllaVelStateMachineImpl,
    users: List<UserEntry>
) : () -> Unit {
    private val impl = impl
    private val users = users

    override fun invoke() {
        if (!impl.callUserRepository.isInDynamicChannel()) {
            impl.log(SessionStartedPingTimeoutLog(users))
            // SIP is stopped before cancelCallUsers, the same order the stop handler uses when it
            // ends a session.
            impl.sipManager.stop()
            impl.handler.cancelCallUsers(users)
        } else {
            impl.log(SessionStartedPingIgnoredLog(users, impl))
        }
    }
}
