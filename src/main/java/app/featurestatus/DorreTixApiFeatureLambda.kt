/*
 * Checks whether DorreTixHost is enabled through isFeatureEnabledByApi, on every call.
 */
package app.featurestatus

import app.dorretix.DorreTixHost

class DorreTixApiFeatureLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabledByApi(DorreTixHost::class.java)
    }
}
