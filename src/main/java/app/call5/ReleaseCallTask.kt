/*
 * Tells the controller's callbacks that the session's user answered, the same action as
 * ReleaseCallEntry.
 */
package app.call5

private class ReleaseCallTask(
    private val manager: VideoCallController,
    private val session: VideoCallController.IncomingCallState,
) : () -> Unit {
    override fun invoke() {
        manager.callbacks.notifyAnswered(session.user)
    }
}
