/*
 * Unwraps a nullable feature-registration answer into a Boolean, throwing NullPointerException
 * naming message when the answer is null.
 */
package unnamed

import app.context.NavScreen
import app.features.FeatureManager

object ResultChecks {
    fun requireBoolean(featureManager: FeatureManager, clazz: Class<out NavScreen>, message: String): Boolean {
        return featureManager.isFeatureRegistered(clazz) ?: throw NullPointerException("$message must not be null")
    }
}
