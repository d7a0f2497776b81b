/*
 * On the feature's emergency controller it first dispatches an update of the type, carrying the
 * primary session's user properties read at invocation, then logs CompleteOutsideLog, then
 * restarts the controller.
 */
package app.emergency2

import app.analytics.AutoTagLogger
import app.emergency3.CompleteOutsideLog
import app.emergency3.EmergencyFeature
import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class OutsideEmergencyStartAction(
private val type: EmergencyEventType,
private val gateway: Gateway
) : (EmergencyFeature) -> Unit {

	override fun invoke(feature: EmergencyFeature) {
		feature.emergencyController.dispatchUpdate(type, gateway.primarySession.userProperties.value)
		AutoTagLogger.debug(CompleteOutsideLog)
		feature.emergencyController.restart()
	}
}
