/*
 * Answers an incoming call in one of two ways, chosen by the call service's off-hook flag. When it
 * is set, the caller is not rung: a missed-call action is recorded, a missed message goes out
 * through ConnectionService, and teardown runs under the call lock. Otherwise the machine enters a
 * ringing state for the caller and the caller is told the call is incoming.
 */
package app.call5

import app.analytics.AutoTagLogger
import app.di.AppComponentHolder
import app.notification.ConnectionService
import app.receiver.CellSignalMonitor

class IncomingCallHandler(private val controller: VideoCallController) : (CallEvent.IncomingCall) -> Unit {
  override fun invoke(event: CallEvent.IncomingCall) {
    AutoTagLogger.debug(InitEocLabel)
    val state = controller.lazyService.value.isCallOffHook
    val session = event.session
    if (state) {
      val owner = controller
      owner.peerUserSubject.useFeature(SessionForwarder(session))
      // The !! throws if the app component is not yet set. This missed message goes through
      // ConnectionService, not the controller's call repository.
      val component = AppComponentHolder.component!!
        component.getComponent(ConnectionService::class.java)
                .sendMessage(session, "VIDEO_NORVIVEX_CALL_MISSED", ByteArray(0))
      owner.callLockLazy.value.useFeature(CallTeardownAction(owner))
    } else {
      val owner = controller
      // The ringing state keeps the event's onComplete so that it can be run later.
      owner.stateMachine.setState(
              owner.RingingCallState(session, event.onComplete))
      VideoCallController.getCallRepository(controller)?.sendMessage(session,
              "VIDEO_NORVIVEX_INCOMING_CALL", ByteArray(0))
    }
  }
}
