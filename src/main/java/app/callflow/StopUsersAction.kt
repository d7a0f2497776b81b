/*
 * Handles a stop during an active call.
 */
package app.callflow

import app.model2.UserEntry

class StopUsersAction(
    val session: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,
    val restore: Boolean,
    val group: EllaVelStateMachineImpl2.ActiveCallState,
) : (UserStateChange) -> Unit {
    override fun invoke(context: UserStateChange) {
        session.log(StopUsersLog(context, users))
        session.log(StopBusyLog(context))
        val user = context.user
        // A null user or the local user ends the call: the timer stops and calls to all users are
        // cancelled.
        if (user == null || user == EllaVelStateMachineImpl2.getLocalUser(session)) {
            session.log(StopCurrentLog(context, session))
            session.stateMachine.stopTimer()
            session.handler.cancelCallUsers(users)
        } else if (restore) {
            val speaking = context.speaking
            val active = context.active
            session.log(CancelRingingLog(speaking, active))
            // Speaking is checked first, so speaking = true and active = true removes the user;
            // neither flag set does nothing.
            if (speaking) {
                session.listener.removeUser(user)
                EllaVelStateMachineImpl2.notifyListenerPtvm(session, session.listener, listOf(user))
            } else if (active) {
                // An active, non-speaking user is accepted, and only that user is passed to
                // notifyListenerPtvm.
                session.listener.acceptUser(user)
                EllaVelStateMachineImpl2.notifyListenerPtvm(session, session.listener, listOf(user))
            }
        }
    }
}
