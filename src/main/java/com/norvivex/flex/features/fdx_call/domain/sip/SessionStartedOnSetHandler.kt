/*
 * Runs when a started session is entered. It sends the current user's id to the SIP listener: as a
 * message for outgoing calls, or as the call id for incoming ones. It then starts a ticker every
 * two seconds on the io2 scheduler and registers it with the session through setDisposer.
 */
package com.norvivex.flex.features.fdx_call.domain.sip

import app.analytics.SilentCrashHandler
import app.analytics.verbose
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

internal class SessionStartedOnSetHandler(
    private val impl: CalroVelStateMachineImpl,
    private val isOutgoing: Boolean,
    private val started: CalroVelStateMachineImpl.SessionStarted
) : () -> Unit by ({
    impl.logWithCurrentUser { "SS onSet users=${started.users.map { it.userId }} outgoing=$isOutgoing" }

    if (isOutgoing) {
        impl.sipListener.showMessage(message = impl.currentUser.id.toString())
    } else {
        impl.sipListener.setCallId(callId = impl.currentUser.id.toString())
    }

    // Periodic ping every 2 seconds
    started.setDisposer(
        Observable.interval(2, TimeUnit.SECONDS, impl.schedulerProvider.io2())
            .subscribe({
                verbose { "SS onSet EventPing ok" }
                impl.handler.updateUsers(started.users)
                // Every tick refreshes users; once the connection is lost, SIP is stopped.
                if (impl.callConnectionRepository.isDisconnected()) {
                    // Stopping SIP here does not dispose the ticker subscription itself, so ticks
                    // keep coming until the session's disposer ends it.
                    impl.sipManager.stop()
                }
            }) {
                // An error goes to SilentCrashHandler. In RxJava an error ends the subscription,
                // so after it there are no more ticks.
                SilentCrashHandler(it)
            }
    )
})
