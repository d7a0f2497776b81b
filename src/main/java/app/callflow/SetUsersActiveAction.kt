/*
 * Logs, marks the users active on the owner's handler, then sends an outgoing call for them,
 * passing true as the flag both times.
 */
package app.callflow

import app.model2.UserEntry

class SetUsersActiveAction(
    val owner: EllaVelStateMachineImpl2,
    val users: List<UserEntry>
) : () -> Unit {
    override fun invoke() {
        owner.log(OnSetLog)
        owner.handler.setActiveUsers(users, true)
        owner.listener.sendOutgoingCall(users, true)
    }
}
