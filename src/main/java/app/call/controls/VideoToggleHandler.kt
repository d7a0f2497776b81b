/*
 * Sets the mute control's visibility from each enabled flag, one view call per value.
 */
package app.call.controls

import app.renrarex.RenraRexView

class VideoToggleHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        presenter.setMuteVisible(enabled)
    }
}
