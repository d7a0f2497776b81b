/*
 * Forwards each received state to the view's showCallState, with no filtering or logging.
 */
package app.handlers2

import app.state.LwpState
import app.view.CallView

class StateChangeHandler(private val view: CallView) : (LwpState) -> Unit {
    override fun invoke(state: LwpState) {
        view.showCallState(state)
    }
}
