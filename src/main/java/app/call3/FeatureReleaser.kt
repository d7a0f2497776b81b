package app.call3

import app.call.BrideVelFeature

object FeatureReleaser : Function1<BrideVelFeature, Unit> {

    override fun invoke(feature: BrideVelFeature) {
        // Ends the call through the feature's call settings (CallEnd to the server).
        feature.callSettings.cancelCall()
    }
}
