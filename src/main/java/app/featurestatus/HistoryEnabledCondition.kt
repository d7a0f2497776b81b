/*
 * Reports whether the feature manager has HistoryFeature enabled, checked again on every call.
 */
package app.featurestatus

import history.HistoryFeature

class HistoryEnabledCondition(
    private val owner: MiscStatusFactory
) : () -> Boolean {
    override fun invoke(): Boolean =
        owner.featureManager.isFeatureEnabled(HistoryFeature::class.java)
}
