/*
 * Rejects the call by calling rejectCall on the given feature's callSettings.
 */
package app.call3

import app.call.BrideVelFeature
import kotlin.Unit

object DisposeCallFeatureLambda3 : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.callSettings.rejectCall()
    }
}
