package app.emergency5

import app.call.BrideVelFeature

internal object DisposeSubscriptionAction : (BrideVelFeature) -> Unit {
    /**
     * Disposes the feature's callSettings, so the caller must stop using that feature's settings
     * afterward.
     */
    override fun invoke(feature: BrideVelFeature) {
        feature.callSettings.dispose()
    }
}
