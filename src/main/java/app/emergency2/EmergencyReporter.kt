/*
 * When applied to an EmergencyFeature, it first logs that the emergency command is being sent. It
 * then sets the feature controller's emergency state to the held type and user properties. The
 * properties may be null and are passed through as they are.
 */
package app.emergency2

import app.analytics.AutoTagLogger
import app.emergency3.EmergencyFeature
import app.emergency3.SendEmergencyCommandLog
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType
import com.norvivex.connectiongateway.retrofit.gateway.dto.LwpUserProperties

internal class EmergencyReporter(
    private val emergencyType: EmergencyEventType,
    private val userProps: LwpUserProperties?
) : (EmergencyFeature) -> Unit {
    override fun invoke(emergencyFeature: EmergencyFeature) {
        AutoTagLogger.debug(SendEmergencyCommandLog)
        emergencyFeature.emergencyController.setEmergencyState(emergencyType, userProps)
    }
}
