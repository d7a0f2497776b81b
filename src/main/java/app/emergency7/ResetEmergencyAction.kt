package app.emergency7

import app.analytics.AutoTagLogger

class ResetEmergencyAction(private val owner: IncomingEmergencyPresenter) : gq.a_2 {

    /**
     * Resets audio before marking it inactive, so playback state is cleared first.
     */
    override fun run() {
        AutoTagLogger.debug(IncomingEmergencyPresenter.DisposeMessage)
        owner.audioManager.reset()
        owner.audioManager.setActive(false)
    }
}
