/*
 * Turns each remote video toggle event into a mic-on or mic-off command to the target user, with
 * an empty payload; skipped without a call repository.
 */
package app.call5

import app.model2.UserEntry

private class MicStateSender(
    private val manager: VideoCallController,
    private val target: UserEntry,
) : (CallEvent.RemoteVideoToggled) -> Unit {
    override fun invoke(p1: CallEvent.RemoteVideoToggled) {
        manager.getCallRepository()?.sendCommand(
            target,
            if (p1.enabled) "VIDEO_NORVIVEX_CALL_MIC_ON" else "VIDEO_NORVIVEX_CALL_MIC_OFF",
            byteArrayOf(),
        )
    }
}
