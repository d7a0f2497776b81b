/*
 * On Disconnect, resets the state machine first, then sends a stop message with an empty payload
 * to the bound session if a call repository exists.
 */
package app.call5

import app.model2.UserEntry

class DisconnectHandler(private val controller: VideoCallController, private val session: UserEntry) : (CallEvent.Disconnect) -> Unit {
    override fun invoke(event: CallEvent.Disconnect) {
      controller.stateMachine.resetState()
      VideoCallController.getCallRepository(controller)?.sendMessage(session,
          "VIDEO_NORVIVEX_CALL_STOP", ByteArray(0))
    }
}
