package app.call

import io.reactivex.functions.Action

/**
 * Resets the call screen when the call state subscription is disposed.
 */
class DisposeCallAction(private val feature: BrideVelFeature) : Action {

    /**
     * Runs on disposal, so the speaker is switched off and delay 14 applied even if no ENDED event
     * ever arrived.
     */
    override fun run() {
        feature.callScreen?.setSpeaker(false)
        feature.callScreen?.setDelay(14)
    }
}
