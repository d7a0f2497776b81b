/*
 * Asks the feature manager on each call whether TaskManagerFeature is enabled.
 */
package app.featurestatus

import app.taskmanager2.TaskManagerFeature

class ApiFeatureGateLambda(val owner: LicensedFeatureCategoryFactory) : () -> Boolean {
    override fun invoke(): Boolean {
        return owner.featureManager.isFeatureEnabled(TaskManagerFeature::class.java)
    }
}
