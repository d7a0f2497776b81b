/*
 * Handles an accept in the emergency state by only logging it.
 */
package app.callflow

class StateForwardAction(
    val session: EllaVelStateMachineImpl2,
    val state: EllaVelStateMachineImpl2.EmergencyCallState,
) : (UserRefHolder) -> Unit {
    override fun invoke(context: UserRefHolder) {
        session.log(AcceptLog(context, state))
    }
}
