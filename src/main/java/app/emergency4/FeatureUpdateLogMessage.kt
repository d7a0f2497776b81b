/*
 * Builds a log line, computed only when invoked, showing whether the feature container is enabled.
 */
package app.emergency4

import app.emergency3.EmergencyFeature
import app.feature.FeatureContainerOut

internal class FeatureUpdateLogMessage(private val feature: FeatureContainerOut) : Function0<String> {
    public override operator fun invoke(): String = "feature update enabled=" + feature.enabled
}
