/*
 * Ends ringing in a fixed order. It logs the timeout message, connects the users through the
 * handler and tells the listener. It then resets the state machine and finally calls
 * notifyListenerPtvm with the same users.
 */
package app.callflow

import app.model2.UserEntry

class ConnectUsersAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>,
) : () -> Unit {
    override fun invoke() {
        owner.log(RingingTimeoutLog)
        owner.handler.connectUsers(users)
        owner.listener.onUsersConnected(users)
        owner.stateMachine.reset()
        EllaVelStateMachineImpl2.notifyListenerPtvm(
            owner, owner.listener,
            users
        )
    }
}
