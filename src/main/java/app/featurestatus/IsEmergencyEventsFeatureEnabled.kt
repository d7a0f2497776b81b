package app.featurestatus

import app.emergency.events2.EmergencyEventsFeature

/**
 * Reports whether the emergency events feature is enabled, asked of the feature manager on every
 * call.
 */
internal class IsEmergencyEventsFeatureEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(EmergencyEventsFeature::class.java)
    }

    private val owner = param

}
