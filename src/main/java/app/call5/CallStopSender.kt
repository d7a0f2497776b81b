/*
 * Resets the controller's state machine, then sends a call-stop command to the target, but only if
 * a call repository exists.
 */
package app.call5

import app.model2.UserEntry

private class CallStopSender(
    private val manager: VideoCallController,
    private val target: UserEntry,
) : () -> Unit {
    override fun invoke() {
        manager.stateMachine.reset()
        manager.getCallRepository()?.sendCommand(target, "VIDEO_NORVIVEX_CALL_STOP", byteArrayOf())
    }
}
