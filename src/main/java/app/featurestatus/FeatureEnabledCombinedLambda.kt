/*
 * Decides whether calling is allowed by ORing four grants in order: VideoCallFeature,
 * CallEventSource by API, EmergencyFeature with the user's permission, and DorreTixHost by API.
 */
package app.featurestatus

import app.call.log.CallEventSource
import app.emergency3.EmergencyFeature
import app.dorretix.DorreTixHost
import app.videocall.VideoCallFeature

class FeatureEnabledCombinedLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        val isVideoCallEnabled = owner.featureManager.isFeatureEnabled(VideoCallFeature::class.java)
        var callAllowed = isVideoCallEnabled || owner.featureManager.isFeatureEnabledByApi(CallEventSource::class.java)
        // The last two checks run only when neither of the first two passed; for example, with
        // video calls enabled no further query is made.
        if (!callAllowed) {
            val isEmergencyEnabled = owner.featureManager.isFeatureEnabled(EmergencyFeature::class.java)
            // EmergencyFeature alone is not enough, because the current user must also have
            // emergencyAllowed.
            callAllowed = (isEmergencyEnabled && owner.userManager.currentUser.emergencyAllowed) ||
                owner.featureManager.isFeatureEnabledByApi(DorreTixHost::class.java)
        }
        return callAllowed
    }
}
