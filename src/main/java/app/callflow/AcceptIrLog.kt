package app.callflow

import app.callflow.EllaVelStateMachineImpl2.IncomingCallState
import unnamed.LogBuilder

/**
 * Log line for an accept in the incoming-ringing state.
 */
class AcceptIrLog(
    val holder: UserRefHolder,
    val holder2: IncomingCallState,
) : () -> String {
    /**
     * A null accepting user logs as "null"; the caller id is always present.
     */
    override fun invoke(): String {
        return LogBuilder.start("IR EventAccept user=")
            .append(holder.user?.userId)
            .apply {
                append(" caller=")
                append(holder2.caller.userId)
            }
            .toString()
    }
}
