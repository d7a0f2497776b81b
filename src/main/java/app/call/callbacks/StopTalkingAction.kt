package app.call.callbacks

import calrovel.CalroVelFeature

/**
 * Own PTT off in the full-duplex call.
 */
object StopTalkingAction : (CalroVelFeature) -> Unit {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.sendPttOff()
    }
}
