/*
 * Handles a stop event for an incoming call. It always logs, but it ends the call only when the
 * stop comes from no user or from the caller.
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.IncomingCallState

class EventStopAction(
    val owner: EllaVelStateMachineImpl2,
    val holder: IncomingCallState,
) : (UserStateChange) -> Unit {
    override fun invoke(event: UserStateChange) {
        owner.log(
            EventStopLog(
                event,
                holder,
            )
        )

        // A stop from any other user changes nothing beyond the log line.
        if (event.user == null || event.user == holder.caller) { // Отмена звонка
            // The caller is read from the state before reset runs and is released after it.
            val caller = holder.caller
            owner.stateMachine.reset()
            owner.handler.releaseUser(caller)
        }
    }
}
