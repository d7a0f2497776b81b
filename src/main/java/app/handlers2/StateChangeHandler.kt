package app.handlers2

import app.state.LwpState
import app.view.CallView

class StateChangeHandler(private val presenter: CallView) : (LwpState) -> Unit {
    override fun invoke(state: LwpState) {
        // Forwards every state unchanged to the view, with no filtering or logging.
        presenter.showCallState(state)
    }
}
