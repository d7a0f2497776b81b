/*
 * Turns each local video toggle into a camera-on or camera-off command to the target user with an
 * empty payload; nothing is sent without a call repository.
 */
package app.call5

import app.model2.UserEntry

private class CameraStateSender(
    private val manager: VideoCallController,
    private val target: UserEntry,
) : (CallEvent.LocalVideoToggled) -> Unit {
    override fun invoke(p1: CallEvent.LocalVideoToggled) {
        manager.getCallRepository()?.sendCommand(
            target,
            if (p1.enabled) "VIDEO_NORVIVEX_CALL_CAMERA_ON" else "VIDEO_NORVIVEX_CALL_CAMERA_OFF",
            byteArrayOf(),
        )
    }
}
