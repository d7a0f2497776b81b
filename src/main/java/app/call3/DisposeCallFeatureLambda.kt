/*
 * Accepts the call by calling acceptCall on the given feature's callSettings.
 */
package app.call3

import app.call.BrideVelFeature
import kotlin.Unit

object DisposeCallFeatureLambda : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.callSettings.acceptCall()
    }
}
