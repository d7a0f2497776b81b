/*
 * Builds a debug line showing whether the given emergency feature container is enabled.
 */
package app.talnodex

import app.feature.FeatureContainerOut

class EnableEmergencyLogMessage internal constructor(
    private val emergency: FeatureContainerOut
) : () -> String {
    
    override fun invoke(): String {
        return StringBuilder("init enableEmergency=")
            .append(emergency.enabled)
            .toString()
    }
}
