/*
 * Logs the enabled flag of a feature container update, but only when its featureClass is
 * EmergencyFeature; every other update passes silently.
 */
package app.melvelia

import app.analytics.AutoTagLogger
import app.emergency3.EmergencyFeature
import app.feature.FeatureContainerOut

object DebugEnableFilter : (FeatureContainerOut) -> Unit {
    override fun invoke(s: FeatureContainerOut) {
        if (s.featureClass == EmergencyFeature::class.java)
            AutoTagLogger.debug { StringBuilder("DBG en=").append(s.enabled).toString() }
    }
}
