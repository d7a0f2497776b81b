package app.call.callbacks

import calrovel.CalroVelFeature

/**
 * Own PTT on in the full-duplex call.
 */
object StartTalkingAction : (CalroVelFeature) -> Unit {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.sendPttOn()
    }
}
