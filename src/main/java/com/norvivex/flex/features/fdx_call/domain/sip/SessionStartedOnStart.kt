package com.norvivex.flex.features.fdx_call.domain.sip

import app.call.user.CallUserModel

@Suppress("SpellCheckingInspection")
internal class SessionStartedOnStart(
    private val impl: CalroVelStateMachineImpl,
    private val started: CalroVelStateMachineImpl.SessionStarted,
    private val isOutgoing: Boolean,
) : () -> Unit {

    /**
     * Runs only when the current user does not prevent auto-close; otherwise it just logs, and no
     * call starts and no users are shown.
     */
    override fun invoke() {
        if (!impl.callUserRepository.isCurrentUserPreventAutoCloseCalls) {
            impl.logWithCurrentUser {
                "SS EventPing users=${started.users.map { it.userId }}"
            }

            impl.sipManager.startCall()

            impl.handler.showUsers(started.users)

            // The first-user notice goes only to incoming calls with exactly one user.
            if (!isOutgoing && started.users.size == 1) {
                val user: CallUserModel = started.users.first()
                impl.sipListener.notifyFirstUser(user)
            }
        } else {
            impl.logWithCurrentUser {
                "SS EventPing timeout users=${started.users.map { it.userId }} " +
                        "ignored isCurrentUserPreventAutoCloseCalls=${impl.callUserRepository.isCurrentUserPreventAutoCloseCalls}"
            }
        }
    }
}
