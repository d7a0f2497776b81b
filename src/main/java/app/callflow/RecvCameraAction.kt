/*
 * Logs the PTT-on message and passes the event's user to the listener's onPttOn.
 */
package app.callflow

class RecvCameraAction(
    val owner: EllaVelStateMachineImpl2,
) : (UserSingleEvent) -> Unit {
    override fun invoke(event: UserSingleEvent) {
        owner.log(RecvPttOnLog)
        owner.listener.onPttOn(event.user)
    }
}
