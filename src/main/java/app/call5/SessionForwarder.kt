/*
 * Records a video-call-missed action by the current user from UserManager against the given
 * caller. Nothing is recorded when the host has no recorder or there is no current user. The
 * lookup throws if the app component is unset.
 */
package app.call5

import app.ambient.UserActionHost
import app.ambient.VideoCallMissedType
import app.di.AppComponentHolder
import app.model2.UserEntry
import app.provider.UserManager

class SessionForwarder(private val session: UserEntry) : (UserActionHost) -> Unit {
  override fun invoke(host: UserActionHost) {
    val recorder = host.actionRecorder
    val component = AppComponentHolder.component!!
    val currentUser = component.getComponent(UserManager::class.java).currentUser
    if (currentUser != null && recorder != null) {
      recorder.registerUserAction(VideoCallMissedType(), currentUser, session)
    }
  }
}
