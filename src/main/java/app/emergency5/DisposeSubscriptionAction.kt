package app.emergency5

import app.call.BrideVelFeature

internal object DisposeSubscriptionAction : (BrideVelFeature) -> Unit {
    /**
     * Ends the feature's individual call: its call message handler sends CallEnd.
     */
    override fun invoke(feature: BrideVelFeature) {
        feature.callSettings.cancelCall()
    }
}
