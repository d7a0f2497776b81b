package app.view

import app.base.BaseView
import app.errors.ErrorEvent
import app.state.LwpState

/**
 * Screen contract for the current call state and its timeout.
 */
interface CallView : BaseView {
  fun showCallState(callState: LwpState)
  fun setTimeout(timeoutMillis: Long)

  /** The time left, as the alarm screen's timer stream hands it on ([setTimeout]). */
  fun setTimer(timeLeft: Long) = setTimeout(timeLeft)

  /** An error of the presenter's stream, as the alarm screen's error step hands it on ([onError]). */
  fun showError(error: ErrorEvent) = onError(error)
}
