package app.call3

import app.call.BrideVelFeature

object FeatureReleaser : Function1<BrideVelFeature, Unit> {

    override fun invoke(feature: BrideVelFeature) {
        // Releases the feature's call settings when invoked on a feature.
        feature.callSettings.release()
    }
}
