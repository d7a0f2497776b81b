/*
 * When invoked, logs the SS onSet label and reports the local and peer levels to the controller's
 * callbacks. It then starts a two-second interval whose ticks each run CallPingAction for the
 * session. The interval is composed with the state's lifecycle binding, errors print a stack
 * trace, and the resulting subscription is handed to the state through setDisposer.
 */
package app.call5

import app.analytics.AutoTagLogger
import app.call5.VideoCallController.ActiveCallState
import app.model2.UserEntry
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class PingScheduler
(private val controller: VideoCallController, private val session: UserEntry,
 private val lifecycle: ActiveCallState
) : () -> Unit {
  override fun invoke() {
    AutoTagLogger.debug(SsOnSetLabel)
    val selfUser = controller.currentUser
    // With no current user, the null level becomes the string "null" rather than throwing.
    controller.callbacks.reportUserEvent(selfUser?.level.toString(),
        session.level)
    // ping the peer every two seconds while the call state is alive
    val subscription = Observable.interval(2L, TimeUnit.SECONDS)
        .compose(lifecycle.bindToLifecycle())
        .subscribe(
            CallPingAction(controller, session)::invoke,
            PrintStackTraceHandler::invoke)
    lifecycle.setDisposer(subscription)
  }
}
