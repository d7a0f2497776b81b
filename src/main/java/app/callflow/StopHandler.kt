/*
 * Handles a stop in the emergency state; acts only for a null user or a known receiver.
 */
package app.callflow

class StopHandler(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : (UserStateChange) -> Unit {
    override fun invoke(context: UserStateChange) {
        session.log(StopLog2(context, state))
        // For a null user only the timer stops; for a receiver, they are dismissed before the
        // timer stops and their call is cancelled after.
        if (context.user == null || state.receivers.contains(context.user)) {
            context.user?.let { session.listener.dismissUser(it) }
            session.stateMachine.stopTimer()
            context.user?.let { session.handler.cancelCall(it) }
        }
    }
}
