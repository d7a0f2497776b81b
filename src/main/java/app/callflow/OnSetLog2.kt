/*
 * Builds the incoming-call onSet log line with the caller id, e.g. "IR onSet callerId=12".
 */
package app.callflow

class OnSetLog2(
    val holder: EllaVelStateMachineImpl2.IncomingCallState
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("IR onSet callerId=")
            .append(holder.caller.userId)
            .toString()
    }
}
