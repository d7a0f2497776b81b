/*
 * Starts the call activity for the named callee in the ringing-out state, with video as given at
 * construction.
 */
package bridevel

import app.call.BrideVelFeature
import app.diagnostics.CallState

class RingingOutAction(
    private val calleeName: String,
    private val withVideo: Boolean
) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.startCallActivity(calleeName, CallState.RINGING_OUT, withVideo)
    }
}
