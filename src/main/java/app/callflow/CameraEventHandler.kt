/*
 * Handles a camera flag event by logging it only.
 */
package app.callflow

class CameraEventHandler(
    val session: EllaVelStateMachineImpl2,
) : (UserFlagEvent) -> Unit {
    override fun invoke(event: UserFlagEvent) {
        session.log(ReceiveCameraLog(event))
    }
}
