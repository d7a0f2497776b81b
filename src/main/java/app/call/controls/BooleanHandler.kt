/*
 * Shows or hides the emergency control from each Boolean, with no logging.
 */
package app.call.controls

import app.renrarex.RenraRexView

class BooleanHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(active: Boolean) {
        presenter.setEmergencyVisible(active)
    }
}
