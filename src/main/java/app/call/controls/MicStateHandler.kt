/*
 * Passes the muted flag unchanged to the view's setMuteButton, once per value.
 */
package app.call.controls

import app.renrarex.RenraRexView

class MicStateHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(muted: Boolean) {
        presenter.setMuteButton(muted)
    }
}
