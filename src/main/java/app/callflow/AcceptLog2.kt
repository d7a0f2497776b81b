/*
 * Builds the accept log text from the receiver's id, printed as null when absent, and whether that
 * user is one of the state's receivers.
 */
package app.callflow

class AcceptLog2(
    val context: UserRefHolder,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("OR EventAccept receiver=")
            .append(context.user?.userId)
            .append(" allowed=")
            .append(state.receivers.contains(context.user))
            .toString()
}
