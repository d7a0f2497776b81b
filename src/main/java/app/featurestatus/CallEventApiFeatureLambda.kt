/*
 * Checks whether CallEventSource is enabled through isFeatureEnabledByApi rather than
 * isFeatureEnabled, on each call.
 */
package app.featurestatus

import app.call.log.CallEventSource

class CallEventApiFeatureLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabledByApi(CallEventSource::class.java)
    }
}
