/*
 * Calls setVideoRecVisible(true) when enabled is true and setVideoRecVisible(false) otherwise, so
 * the view always gets the received value.
 */
package app.call.controls

import app.renrarex.RenraRexView

class VideoRecordToggleHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(enabled: Boolean) {
        if (enabled) {
            presenter.setVideoRecVisible(true)
        } else {
            presenter.setVideoRecVisible(false)
        }
    }
}
