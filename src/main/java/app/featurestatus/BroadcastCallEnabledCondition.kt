/*
 * Reports whether the feature manager has BroadcastCallComponent enabled, checked again on every
 * call.
 */
package app.featurestatus

import app.channel2.BroadcastCallComponent

class BroadcastCallEnabledCondition(
    private val owner: MiscStatusFactory
) : () -> Boolean {
    override fun invoke(): Boolean =
        owner.featureManager.isFeatureEnabled(BroadcastCallComponent::class.java)
}
