/*
 * Handles a stop event in a started session. It logs the event and its flags, then either ends the
 * whole session or, on an outgoing call, cancels ringing toward the one user who stopped. Every
 * log message is a function object passed to impl.log.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import app.model2.UserEntry

internal class SessionStartedStopHandler(
    impl: EllaVelStateMachineImpl,
    users: List<UserEntry>,
    isOutgoing: Boolean,
    started: EllaVelStateMachineImpl.SessionStarted
) : (EllaVelStateMachine.EventStop) -> Unit {
    private val impl = impl
    private val users = users
    private val isOutgoing = isOutgoing
    private val started = started

    override fun invoke(stop: EllaVelStateMachine.EventStop) {
        impl.log(SessionStartedStopLog(stop, users))
        impl.log(SessionStartedStopFlagsLog(stop))
        // A stop without a user, or from the current user, ends the whole session
        if (stop.user == null || stop.user == impl.currentUser) {
            impl.log(SessionStartedStopCurrentLog(stop, impl))
            // The session is ended by stopping SIP first and then cancelling the call for every
            // stored user, not only the sender.
            impl.sipManager.stop()
            impl.handler.cancelCallUsers(users)
        } else {
            // On an incoming call, a stop from another user is only logged and leaves the session
            // unchanged.
            if (isOutgoing) {
                // This branch runs only when stop.user was non-null at the check above; busy and
                // reject are passed on unchanged.
                started.receiverCancelRinging(stop.user!!, stop.busy, stop.reject)
            }
        }
    }
}
