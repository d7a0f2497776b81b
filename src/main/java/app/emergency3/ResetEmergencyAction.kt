/*
 * Stateless action that logs a debug message and then calls endEmergencyIfAllowed on the feature's
 * emergency controller.
 */
package app.emergency3

import app.analytics.AutoTagLogger

internal object ResetEmergencyAction : Function1<EmergencyFeature, Unit> {
    override fun invoke(feature: EmergencyFeature) {
        AutoTagLogger.debug(EndEmergencyLog)
        feature.emergencyController.endEmergencyIfAllowed()
    }
}
