/*
 * Starts the active call once the first receiver reports its channel is prepared.
 */
package app.callflow

class ChannelHandler(
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
    val session: EllaVelStateMachineImpl2,
) : (UserRefHolderB) -> Unit {
    override fun invoke(context: UserRefHolderB) {
        // Only the first receiver counts; a null user also matches when the receiver list is
        // empty, since firstOrNull then returns null.
        if (context.user == state.receivers.firstOrNull()) {
            session.log(ChannelPreparedOrLog(context))
            session.stateMachine.send(
                app.callflow.ActiveCallState(
                    receivers = state.receivers,
                    initial = true,
                )
            )
        }
    }
}
