/*
 * Tells the controller's callbacks that the session's user answered; CallSessionHandler hands it
 * to the session's onSet.
 */
package app.call5

class ReleaseCallEntry(
    private val manager: VideoCallController,
    private val session: VideoCallController.IncomingCallState,
) : () -> Unit {
    override fun invoke() {
        manager.callbacks.notifyAnswered(session.user)
    }
}
