/*
 * Builds, when invoked, the emergency-call accept log line: the accepting user's id and whether
 * that user is among the state's receivers.
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.EmergencyCallState

class AcceptLog(
    val holder: UserRefHolder,
    val receivers: EmergencyCallState,
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("OR EventAccept receiver=")
            .append(holder.user?.userId)
            .apply {
                append(" allowed=")
                // Membership is decided by the list's contains and therefore by UserEntry
                // equality, e.g. "OR EventAccept receiver=3 allowed=true".
                append(receivers.receivers.contains(holder.user))
            }
            .toString()
    }
}
