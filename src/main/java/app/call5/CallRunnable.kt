/*
 * An Action whose kind picks what target is: 0 applies UnreadFetcher to the controller's peer user
 * subject, and any other kind clears the EmergencyManager's event list. A target of the wrong type
 * throws on the cast.
 */
package app.call5

import app.emergency2.EmergencyManager
import io.reactivex.functions.Action

class CallRunnable(private val target: Any, private val kind: Int): Action {
  override fun run() {
    if (kind == 0) {
      val callback = target as VideoCallController
      callback.peerUserSubject.useFeature(VideoCallController.UnreadFetcher)
      return
    }
    val em = target as EmergencyManager
    em.emergencyEventList.clear()
  }
}
