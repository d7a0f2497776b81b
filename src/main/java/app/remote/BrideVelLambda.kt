package app.remote

import app.call.BrideVelFeature
import app.model2.UserEntry

/**
 * "Call user" of the app API: a direct call ([autoTransmit]) opens the call at once, as the direct
 * call action of the user menu does; otherwise the call screen for [user] is shown.
 */
class BrideVelLambda(private val autoTransmit: Boolean, private val user: UserEntry) : (BrideVelFeature) -> Unit {
    override fun invoke(feature: BrideVelFeature) {
        if (autoTransmit) {
            feature.callController.showIncomingCall(user)
        } else {
            feature.callController.showContact(user)
        }
    }
}
