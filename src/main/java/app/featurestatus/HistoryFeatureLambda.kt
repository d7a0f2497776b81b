/*
 * Asks the feature manager whether HistoryFeature is enabled, the same test as
 * HistoryFeatureEnabledLambda.
 */
package app.featurestatus

import history.HistoryFeature

class HistoryFeatureLambda(val owner: MiscStatusFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(HistoryFeature::class.java)
    }
}
