/*
 * Starts the call activity for the named caller in the ringing-in state, always without video.
 */
package bridevel

import app.call.BrideVelFeature
import app.diagnostics.CallState

class RingingInAction(private val callerName: String) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        feature.startCallActivity(callerName, CallState.RINGING_IN, false)
    }
}
