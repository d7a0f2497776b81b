package app.call.callbacks

import calrovel.CalroVelFeature

/**
 * The full-duplex call screen's cancel: own PTT off, then the call is cancelled.
 */
object StopTalkingAndReleaseAction : (CalroVelFeature) -> Unit {
    override fun invoke(feature: CalroVelFeature) {
        feature.call.sendPttOff()
        feature.call.cancelCall()
    }
}
