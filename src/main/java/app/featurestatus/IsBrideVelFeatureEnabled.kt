/*
 * Asks the factory's featureManager on each call whether BrideVelFeature is enabled, keyed by its
 * class.
 */
package app.featurestatus

import app.call.BrideVelFeature

internal class IsBrideVelFeatureEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(BrideVelFeature::class.java)
    }

    private val owner = param

}
