/*
 * Handles a ping timeout. If the current user is not in a dynamic channel, it logs, stops the
 * state machine and releases the users. Otherwise it only logs and leaves the call running.
 */
package app.callflow

import app.model2.UserEntry

class PingUsersAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>
) : () -> Unit {
    override fun invoke() {
        if (!owner.userProvider.isInDynamicChannel()) {
            owner.log(PingCanceledLog(users))
            owner.stateMachine.stop()
            owner.handler.releaseUsers(users)
        } else {
            owner.log(PingTimeoutLog(users, owner))
        }
    }
}
