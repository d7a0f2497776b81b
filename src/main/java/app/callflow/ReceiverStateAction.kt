/*
 * Logs the receiver init event and then releases the event's user through the handler.
 */
package app.callflow

class ReceiverStateAction(
    val owner: EllaVelStateMachineImpl2,
) : (UserHolderEvent) -> Unit {
    override fun invoke(event: UserHolderEvent) {
        owner.log(
            InitReceiverLog(event),
        )
        owner.handler.releaseUser(event.user)
    }
}
