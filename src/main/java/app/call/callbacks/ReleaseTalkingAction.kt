package app.call.callbacks

import calrovel.CalroVelFeature

/**
 * Releases own PTT still held in the full-duplex call, so a new PTT on is not stacked on it.
 */
object ReleaseTalkingAction : (CalroVelFeature) -> Unit {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.sendPttOff()
    }
}
