/*
 * Builds, when invoked, the incoming-call accept log line from the event's user and the state's
 * caller.
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.IncomingCallState

class AcceptIrLog(
    val holder: UserRefHolder,
    val state: IncomingCallState,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("IR EventAccept user=")
            .append(holder.user?.userId)
            .apply {
                append(" caller=")
                append(state.caller.userId)
            }
            .toString()
    }
}
