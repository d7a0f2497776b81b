/*
 * Passes each video-state change event to the controller's callbacks as that session's video
 * active flag.
 */
package app.call5

private class CallEventForwarder(
    private val manager: VideoCallController,
) : (CallEvent.VideoStateChanged) -> Unit {
    override fun invoke(p1: CallEvent.VideoStateChanged) {
        manager.callbacks.setVideoActive(p1.session, p1.enabled)
    }
}
