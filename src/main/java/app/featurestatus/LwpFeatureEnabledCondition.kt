/*
 * On only when LoneWorkerFeature is enabled and LwpChecker allows LWP; the checker is not called
 * when the feature is off.
 */
package app.featurestatus

import app.context.LwpChecker
import app.solvenia.LoneWorkerFeature

class LwpFeatureEnabledCondition(
     val context: LwpCategoryContext
) : () -> Boolean {
    override fun invoke(): Boolean =
        context.featureManager.isFeatureEnabled(LoneWorkerFeature::class.java) &&
                LwpChecker.isLwpAllowed(context.stringProvider)
}
