/*
 * Action applied to an EmergencyFeature that logs a debug message and then passes the stored
 * channel to the feature's emergency controller through onChanged.
 */
package app.emergency3

import app.analytics.AutoTagLogger
import app.model2.Channel2

internal class ReleaseEmergencyChannelAction(
    private val channel: Channel2
) : Function1<EmergencyFeature, Unit> {
    override fun invoke(feature: EmergencyFeature) {
        AutoTagLogger.debug(ReleaseEmergencyLog)
        feature.emergencyController.onChanged(channel)
    }
}
