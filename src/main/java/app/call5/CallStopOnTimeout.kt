/*
 * When fired, stops the incoming call unless the official connection is Connected or Synchronised;
 * the Long argument is ignored.
 */
package app.call5

import connection.ConnectionInfo

private class CallStopOnTimeout(
    private val manager: VideoCallController,
    private val session: VideoCallController.IncomingCallState,
) : (Long) -> Unit {
    override fun invoke(p1: Long) {
        if (manager.callService.officialConnectionInfo.state == ConnectionInfo.ConnectionState.Connected ||
            manager.callService.officialConnectionInfo.state == ConnectionInfo.ConnectionState.Synchronised
        ) return
        manager.stateMachine.reset()
        // With no call repository, the reset still happens but no stop command is sent.
        manager.getCallRepository()?.sendCommand(session.user, "VIDEO_NORVIVEX_CALL_STOP", byteArrayOf())
    }
}
