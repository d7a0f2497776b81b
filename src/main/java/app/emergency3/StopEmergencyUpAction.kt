/*
 * Stateless action that logs the hardware label at debug level and then calls cancelDelayedToggle
 * on the feature's emergency controller.
 */
package app.emergency3

import app.analytics.AutoTagLogger

internal object StopEmergencyUpAction : Function1<EmergencyFeature, Unit> {
    override fun invoke(feature: EmergencyFeature) {
        AutoTagLogger.debug(HardwareEmergencyUpLabel)
        feature.emergencyController.cancelDelayedToggle()
    }
}
