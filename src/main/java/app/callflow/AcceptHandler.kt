package app.callflow

class AcceptHandler(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : (UserRefHolder) -> Unit {
    override fun invoke(context: UserRefHolder) {
        session.log(AcceptLog2(context, state))
        // Only the first receiver's accept updates the users' state, with the accepting receiver
        // passed on; accepts from other receivers are only logged.
        if (context.user == state.receivers.firstOrNull()) {
            session.listener.updateUsersState(state.receivers, true, context.user)
        }
    }
}
