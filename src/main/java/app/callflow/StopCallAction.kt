/*
 * Logs the stop, then stops the state machine and releases the single stored user. Both steps go
 * through the stop context's owner, not the owner passed in.
 */
package app.callflow

class StopCallAction(
    val owner: EllaVelStateMachineImpl2,
    val stopContext: EllaVelStateMachineImpl2.UserStopContext
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        owner.log(StopLog)
        val user = stopContext.user
        stopContext.owner.stateMachine.stop()
        stopContext.owner.handler.releaseUser(user)
    }
}
