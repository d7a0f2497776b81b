/*
 * Replaces a started session's active user list with the users carried by an update event, after
 * logging their ids.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

@Suppress("SpellCheckingInspection")
internal class SessionStartedUpdateActiveUsers(
    private val impl: CalroVelStateMachineImpl,
    private val started: CalroVelStateMachineImpl.SessionStarted,
) : (CalroVelStateMachine.EventUpdateActiveUsers) -> Unit {

    override fun invoke(event: CalroVelStateMachine.EventUpdateActiveUsers) {
        impl.logWithCurrentUser {
            "SS EventUpdateActiveUsers users=${event.users.map { it.userId }}"
        }

        // A copy is stored so that later removals from activeUsers, such as on push-to-talk, leave
        // the event's list unchanged.
        started.activeUsers = ArrayList(event.users)
    }
}
