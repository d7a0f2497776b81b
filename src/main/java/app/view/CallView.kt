package app.view

import app.base.BaseView
import app.state.LwpState

/**
 * Screen contract for the current call state and its timeout.
 */
interface CallView : BaseView {
  fun showCallState(callState: LwpState)
  fun setTimeout(timeoutMillis: Long)
}
