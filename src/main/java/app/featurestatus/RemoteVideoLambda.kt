/*
 * True only when EmergencyFeature is enabled and the current user has emergencyAllowed. The
 * current user is read only after the feature check passes.
 */
package app.featurestatus

import app.emergency3.EmergencyFeature

class RemoteVideoLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        val isEmergencyEnabled = owner.featureManager.isFeatureEnabled(EmergencyFeature::class.java)
        if (!isEmergencyEnabled) return false
        val currentUser = owner.userManager.currentUser
        return currentUser.emergencyAllowed
    }
}
