/*
 * Builds the receiver init log line listing the emergency state's receiver ids, e.g. "OR init
 * receivers=[2, 3]".
 */
package app.callflow

import app.callflow.EllaVelStateMachineImpl2.EmergencyCallState

class ReceiversInitLog(
    val receivers: EmergencyCallState
) : () -> String {
    override fun invoke(): String {
        return StringBuilder("OR init receivers=")
            .apply {
                append(receivers.receivers.map { user -> user.userId })
            }
            .toString()
    }
}
