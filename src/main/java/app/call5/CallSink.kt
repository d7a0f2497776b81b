/*
 * Receives call progress for a peer: answered, a numeric status, ringing, audio and video
 * activity, a pair of levels, and reset.
 */
package app.call5

import app.model2.UserEntry

interface CallSink {
  fun notifyAnswered(session: UserEntry)
  fun notifyStatus(session: UserEntry, status: Int)
  fun notifyRinging(session: UserEntry)
  fun setAudioActive(session: UserEntry, active: Boolean)
  fun setVideoActive(session: UserEntry, active: Boolean)
  fun reportUserEvent(localLevel: String, peerLevel: Int)
  fun reset()
}
