/*
 * Runs the setup for a started session. It logs the users and the call direction, then passes the
 * current user's level as text to the SIP listener. Finally it starts a poll that repeats every
 * two seconds.
 */
package com.norvivex.flex.features.ptv_call.domain.sip

import com.norvivex.flex.features.ptv_call.domain.sip.EllaVelStateMachineImpl.SessionStarted
import app.model2.UserEntry
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

internal class SessionStartedAction(
    private val impl: EllaVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: SessionStarted,
    private val users: List<UserEntry>
) : () -> Unit {
    override fun invoke() {
        impl.log(SessionStartedUsersLog(users, isOutgoing))

        // An outgoing call shows the level as a message; an incoming call sets it as the call id.
        if (isOutgoing) {
            impl.sipListener.showMessage(impl.currentUser.level.toString())
        } else {
            impl.sipListener.setCallId(impl.currentUser.level.toString())
        }

        // The subscription is handed to the session through setDisposer. By RxJava's default,
        // interval first emits after two seconds and then every two seconds on the computation
        // scheduler.
        started.setDisposer(Observable.interval(2, TimeUnit.SECONDS)
            .subscribe(SessionStartedPollHandler(impl, users),
                SessionStartedPollErrorHandler))
    }
}
