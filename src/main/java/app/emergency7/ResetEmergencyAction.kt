/*
 * Rx Action that logs the owner's dispose message, then resets audio and calls
 * setAudioFocus(false) on the owner's audio manager.
 */
package app.emergency7

import app.analytics.AutoTagLogger
import io.reactivex.functions.Action

class ResetEmergencyAction(private val owner: IncomingEmergencyPresenter) : Action {

    override fun run() {
        AutoTagLogger.debug(IncomingEmergencyPresenter.DisposeMessage)
        owner.audioManager.resetAudio()
        owner.audioManager.setAudioFocus(false)
    }
}
