/*
 * Passes each audio-state change event to the controller's callbacks as that session's audio
 * active flag.
 */
package app.call5

private class CallStateForwarder(
    private val manager: VideoCallController,
) : (CallEvent.AudioStateChanged) -> Unit {
    override fun invoke(p1: CallEvent.AudioStateChanged) {
        manager.callbacks.setAudioActive(p1.session, p1.enabled)
    }
}
