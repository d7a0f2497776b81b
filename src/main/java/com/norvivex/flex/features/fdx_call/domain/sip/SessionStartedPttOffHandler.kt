/*
 * Handles sending PTT off by removing the current user from the session's active users, logging
 * the users left and activating them through the handler.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedPttOffHandler(
    private val started: CalroVelStateMachineImpl.SessionStarted,
    private val impl: CalroVelStateMachineImpl
) : (CalroVelStateMachine.EventSendPttOff) -> Unit {

    override fun invoke(event: CalroVelStateMachine.EventSendPttOff) {
        val newActiveUsers = started.activeUsers
        newActiveUsers.remove(impl.currentUser)
        impl.logWithCurrentUser(
            message = SendPttOffLog(newActiveUsers)
        )
        impl.handler.activateUsers(newActiveUsers)
    }
}
