/*
 * A callback that ignores its argument: it logs, stops the owner's state machine, then releases
 * the users held in the active-users context.
 */
package app.callflow

class ActiveUsersUpdateAction(
    val owner: EllaVelStateMachineImpl2,
    val usersContext: EllaVelStateMachineImpl2.ActiveUsersContext
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        owner.log(ActiveUsersLogMessage)
        val users = usersContext.users
        owner.stateMachine.stop()
        owner.handler.releaseUsers(users)
    }
}
