/*
 * Handles push-to-talk being sent in a started session by passing the session's active users,
 * without the current user, to the handler for removal.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

@Suppress("SpellCheckingInspection")
internal class SessionStartedSendPttOn(
    private val started: CalroVelStateMachineImpl.SessionStarted,
    private val impl: CalroVelStateMachineImpl,
) : (CalroVelStateMachine.EventSendPttOn) -> Unit {

    /**
     * The event's fields are not read; only the session state decides which users are removed.
     */
    override fun invoke(event: CalroVelStateMachine.EventSendPttOn) {
        // The current user is removed from the active users list itself
        val filtered = started.activeUsers
        filtered.remove(impl.currentUser)

        impl.logWithCurrentUser {
            "SS SendPttOn users=${filtered.map { it.userId }}"
        }

        // The handler receives the session's own list object rather than a snapshot.
        impl.handler.removeUsers(filtered)
    }
}
