/*
 * Logs the camera event and forwards the event's user and enabled flag to the listener as
 * receiveVideo.
 */
package app.callflow

class FlowAction(
    val owner: EllaVelStateMachineImpl2,
) : (UserFlagEvent) -> Unit {
    override fun invoke(event: UserFlagEvent) {
        owner.log(RecvCameraLog)
        owner.listener.onCamera(
            user = event.user,
            receiveVideo = event.enabled,
        )
    }
}
