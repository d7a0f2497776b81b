/*
 * Handles a stop event in a started session. A stop with no user, or from the current user, tears
 * the session down: the SIP manager stops, and outgoing calls cancel all users and register as
 * missed only those who never became active. A stop from any other user cancels only that
 * receiver's ringing, and only on outgoing calls.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

internal class SessionStartedStopHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : (CalroVelStateMachine.EventStop) -> Unit {

    override fun invoke(it: CalroVelStateMachine.EventStop) {
        impl.logWithCurrentUser(message = SessionStartedStopLog(it, started))
        if (it.user == null || it.user == impl.currentUser) {
            impl.logWithCurrentUser(message = SessionStartedStopCurrentLog(it, impl))
            impl.sipManager.stop()
            if (isOutgoing) {
                impl.handler.cancelCallUsers(started.users)
                // Works on a copy so started.users is not changed; for example, users {A, B, C}
                // with activeUsers {B} gives {A, C}.
                val notActiveUsers = started.users.toMutableSet()
                notActiveUsers.removeAll(started.activeUsers)
                impl.logWithCurrentUser(
                    message = SessionStartedStopNotActiveLog(notActiveUsers)
                )
                impl.registerMissedCall(impl.sipListener, notActiveUsers.toList())
            } else {
                // In this branch the user is null or the current user, so the first session user's
                // call is cancelled only when the current user stopped.
                it.user?.let {
                    started.users.firstOrNull()?.let { impl.handler.cancelCall(it) }
                }
            }
        } else {
            impl.logWithCurrentUser(
                message = SessionStartedStopActiveLog(it, started, isOutgoing)
            )
            if (isOutgoing) {
                // it.user!! holds here, because this branch is reached only when the user is
                // non-null.
                started.receiverCancelRinging(it.user!!, it.busy, it.reject)
            }
        }
    }
}
