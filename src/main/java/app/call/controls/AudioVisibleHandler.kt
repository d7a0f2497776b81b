/*
 * Logs each audio-button visibility flag at debug level, then passes the same value to the view's
 * setToggleAudioVisible.
 */
package app.call.controls

import app.analytics.AutoTagLogger
import app.renrarex.RenraRexView

class AudioVisibleHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(visible: Boolean) {
        AutoTagLogger.debug { "bindView toggleAudioButtonVisible=" + visible }
        presenter.setToggleAudioVisible(visible)
    }
}
