/*
 * Asks the owner's feature manager on each call whether E2eeFeature is enabled, returning Any.
 */
package app.featurestatus

import app.settings2.E2eeFeature

class E2eeFeatureEnabledLambda(private val owner: LicensedFeatureCategoryFactory) : Function0<Any> {
    override operator fun invoke(): Any {
        return owner.featureManager.isFeatureEnabled(E2eeFeature::class.java)
    }
}
