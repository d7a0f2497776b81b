/*
 * Connects the call's users and then stops the timer in both branches.
 */
package app.callflow

import app.call2.CallMode
import app.model2.UserEntry

class ConnectUsersAction2(
    val session: EllaVelStateMachineImpl2,
    val restore: Boolean,
    val users: List<UserEntry>,
) : (EmptyMarkerB) -> Unit {
    override fun invoke(context: EmptyMarkerB) {
        session.log(SsGsmCallLog)
        // With restore, calls to all users are cancelled and they are re-added in PTVM mode before
        // the receivers are notified.
        if (restore) {
            session.handler.cancelCallUsers(users)
            session.listener.updateUsers(users, CallMode.PTVM)
            session.handler.notifyReceivers(users)
        } else {
            // first() throws on an empty list, so this branch needs at least one user.
            session.handler.notifyUser(users.first(), true)
            session.listener.reset()
        }
        session.stateMachine.stopTimer()
    }
}
