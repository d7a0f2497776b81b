/*
 * Starts an active call: logs the users and the restore flag, passes the local user's level as
 * text to the listener, then starts a repeating timer. Each tick goes through FilterDispatcher to
 * OnTimeoutHandler for the same users, and errors go through ChannelFilterAdapter to
 * ErrorConsumer.
 */
package app.callflow

import app.dispatch2.ChannelFilterAdapter
import app.dispatch2.FilterDispatcher
import app.model2.UserEntry
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class StartCallAction(
    val session: EllaVelStateMachineImpl2,
    val restore: Boolean,
    val disposables: EllaVelStateMachineImpl2.ActiveCallState,
    val users: List<UserEntry>,
) : () -> Unit {
    override fun invoke() {
        session.log(OnSetUsersLog(users, restore))
        // With restore the level text is shown as a message; otherwise it becomes the call id.
        if (restore) {
            session.listener.showMessage(EllaVelStateMachineImpl2.getLocalUser(session).level.toString())
        } else {
            session.listener.setCallId(EllaVelStateMachineImpl2.getLocalUser(session).level.toString())
        }
        // Poll every two seconds while the call is active
        disposables.setDisposer(
            Observable.interval(2L, TimeUnit.SECONDS)
                .subscribe(
                    FilterDispatcher(
                        OnTimeoutHandler(session, users),
                        24,
                    ),
                    ChannelFilterAdapter(ErrorConsumer, 26),
                )
        )
    }
}
