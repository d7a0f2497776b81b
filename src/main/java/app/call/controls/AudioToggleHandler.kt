/*
 * Logs each audio-button active flag at debug level, then passes the same value to the view's
 * setToggleAudioButton.
 */
package app.call.controls

import app.analytics.AutoTagLogger
import app.renrarex.RenraRexView

class AudioToggleHandler(
    private val presenter: RenraRexView,
) : Function1<Boolean, Unit> {
    override fun invoke(active: Boolean) {
        AutoTagLogger.debug { "bindView toggleAudioButtonActive=" + active }
        presenter.setToggleAudioButton(active)
    }
}
