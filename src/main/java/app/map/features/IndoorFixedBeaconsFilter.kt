/*
 * Gives true only when the container is enabled and RemoteFlags.isFallbackEnabled is true.
 */
package app.map.features

import app.feature.FeatureContainerOut
import app.model2.RemoteFlags

internal object IndoorFixedBeaconsFilter : (FeatureContainerOut) -> Boolean {

    override fun invoke(indoorFeature: FeatureContainerOut): Boolean {
        // Comparing with true treats a null flag as false.
        return indoorFeature.enabled && (RemoteFlags.isFallbackEnabled == true)
    }

}
