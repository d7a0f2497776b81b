package app.featurestatus

import calrovel.CalroVelFeature

class CalroVelEnabledCondition(
    private val owner: MiscStatusFactory
) : () -> Boolean {
    /**
     * Mirrors whether CalroVelFeature is enabled in the feature manager.
     */
    override fun invoke(): Boolean =
        owner.featureManager.isFeatureEnabled(CalroVelFeature::class.java)
}
