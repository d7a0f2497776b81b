/*
 * Builds stop log text with the user's id, or null, and whether that user is a receiver.
 */
package app.callflow

class StopLog2(
    val context: UserStateChange,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("OR EventStop userId=")
            .append(context.user?.userId)
            .append(" isReceiver=")
            .append(state.receivers.contains(context.user))
            .toString()
}
