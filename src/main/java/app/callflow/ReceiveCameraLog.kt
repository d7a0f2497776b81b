/*
 * Builds the camera log text from the event user's id.
 */
package app.callflow

class ReceiveCameraLog(
    val event: UserFlagEvent,
) : () -> String {
    override fun invoke(): String =
        StringBuilder("IR EventRecvCamera user=").append(event.user.userId).toString()
}
