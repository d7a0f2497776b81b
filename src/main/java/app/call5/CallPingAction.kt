/*
 * Runs on each ping tick and ignores the tick value. It sends a ping with an empty payload to the
 * session when the controller has a call repository. It then resets the state machine unless the
 * connection state is Connected or Synchronised.
 */
package app.call5

import app.model2.UserEntry
import connection.ConnectionInfo

class CallPingAction(private val controller: VideoCallController, private val session: UserEntry)
     : (Long) -> Unit {
  override fun invoke(t: Long) {
    VideoCallController.getCallRepository(controller)?.sendMessage(session,
            "VIDEO_NORVIVEX_CALL_PING", ByteArray(0))
    if (controller.getCallService().getConnectionInfo().state != ConnectionInfo.ConnectionState.Connected
            && controller.getCallService().getConnectionInfo().state != ConnectionInfo.ConnectionState.Synchronised) {
      controller.stateMachine.resetState()
    }
  }
}
