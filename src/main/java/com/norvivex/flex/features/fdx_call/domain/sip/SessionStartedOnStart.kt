/*
 * Handles a started session's ping timeout by stopping SIP, cancelling the session's users and,
 * for an incoming one-to-one call, hanging up the single remote user. All collaborators are
 * reached through the shared state machine instance, and the user list comes from the captured
 * session. When the user repository reports a dynamic channel, nothing is shut down and the
 * timeout is only logged.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.model2.UserEntry

@Suppress("SpellCheckingInspection")
internal class SessionStartedOnStart(
    private val impl: CalroVelStateMachineImpl,
    private val started: CalroVelStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean,
) : () -> Unit {

    /**
     * Runs when pings stop arriving: ends the session unless the current user prevents auto-close
     * of calls (isInDynamicChannel), in which case it only logs.
     */
    override fun invoke() {
        if (!impl.callUserRepository.isInDynamicChannel()) {
            impl.logWithCurrentUser {
                "SS EventPing users=${started.users.map { it.userId }}"
            }

            impl.sipManager.stop()

            impl.handler.cancelCallUsers(started.users)

            // Only an incoming call with exactly one user hangs that user up. For example, an
            // outgoing call, or an incoming call with two users, is only cancelled through the
            // handler.
            if (!isOutgoing && started.users.size == 1) {
                val user: UserEntry = started.users.first()
                impl.sipListener.hangUpUser(user)
            }
        } else {
            // The repository is queried again here, so the logged flag is its value at logging
            // time.
            impl.logWithCurrentUser {
                "SS EventPing timeout users=${started.users.map { it.userId }} " +
                        "ignored isCurrentUserPreventAutoCloseCalls=${impl.callUserRepository.isInDynamicChannel()}"
            }
        }
    }
}
