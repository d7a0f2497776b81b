/*
 * Reports whether EmergencyJournalFeature is enabled, passing its class to the featureManager on
 * every invocation.
 */
package app.featurestatus

import app.emergency.events2.EmergencyJournalFeature

internal class IsEmergencyEventsFeatureEnabled(param: MiscStatusFactory) : () -> Boolean {

    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(EmergencyJournalFeature::class.java)
    }

    private val owner = param

}
