/*
 * Handles an accept timeout: logs it, cancels calls to every receiver, sets them on the listener,
 * stops the timer, then sends them to notifyListenerPtvm.
 */
package app.callflow

class AcceptCleanupAction(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : () -> Unit {
    override fun invoke() {
        session.log(AcceptTimeoutLog)
        session.handler.cancelCallUsers(state.receivers)
        session.listener.setUsers(state.receivers)
        session.stateMachine.stopTimer()
        EllaVelStateMachineImpl2.notifyListenerPtvm(session, session.listener, state.receivers)
    }
}
