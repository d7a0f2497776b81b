/*
 * Starts an incoming call by logging the command's user and then moving the state machine into a
 * new state for that user.
 */
package app.callflow

class OnSetStartAction(
    val owner: EllaVelStateMachineImpl2
) : (UserHolder) -> Unit {
    override fun invoke(holder: UserHolder) {
        owner.log(
            InitUserLog(
                holder,
            )
        )
        // This names the package-level IncomingCallState, not the one nested in
        // EllaVelStateMachineImpl2.
        owner.stateMachine.transitionTo(
            app.callflow.IncomingCallState(
                holder.user,
            )
        )
    }
}
