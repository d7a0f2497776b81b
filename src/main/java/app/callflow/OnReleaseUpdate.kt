/*
 * Logs the PTT-off message and calls the listener's onPttOff for the event's user.
 */
package app.callflow

class OnReleaseUpdate(
    val owner: EllaVelStateMachineImpl2
) : (UserOnlyEvent) -> Unit {
    override fun invoke(event: UserOnlyEvent) {
        owner.log(LogRecvPttOffMessage)
        owner.listener.onPttOff(event.user)
    }
}
