/*
 * Builds the incoming-call stop log line from the event's possibly null user and the caller, e.g.
 * "IR eventStop user=null caller=5".
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.IncomingCallState

class EventStopLog(
    val state: UserStateChange,
    val holder: IncomingCallState,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("IR eventStop user=")
            .append(state.user?.userId)
            .append(" caller=")
            .append(holder.caller.userId)
            .toString()
    }
}
