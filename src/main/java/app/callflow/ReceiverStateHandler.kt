/*
 * On an incoming accept, logs it and receives the call from the caller when the event's user is
 * the caller or null.
 */
package app.callflow

class ReceiverStateHandler(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.IncomingCallState,
) : (UserRefHolder) -> Unit {
    override fun invoke(context: UserRefHolder) {
        session.log(AcceptIrLog(context, state))
        if ((context.user ?: state.caller) == state.caller) {
            session.handler.receiveCall(state.caller)
        }
    }
}
