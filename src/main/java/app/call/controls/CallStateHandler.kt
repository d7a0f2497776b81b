/*
 * Pushes each ButtonState it receives, such as HIDDEN, straight to the view's setBtState.
 */
package app.call.controls

import app.renrarex.RenraRexView

class CallStateHandler(
    private val presenter: RenraRexView,
) : Function1<RenraRexView.ButtonState, Unit> {
    override fun invoke(state: RenraRexView.ButtonState) {
        presenter.setBtState(state)
    }
}
