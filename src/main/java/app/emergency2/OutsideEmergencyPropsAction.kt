/*
 * Sends the feature's emergency controller an update of the given type, carrying the primary
 * session's user properties value as read at invocation.
 */
package app.emergency2

import app.emergency3.EmergencyFeature
import app.gateway.Gateway
import com.norvivex.connectiongateway.retrofit.emergency.dto.EmergencyEventType

class OutsideEmergencyPropsAction(
private val type: EmergencyEventType,
private val gateway: Gateway
) : (EmergencyFeature) -> Unit {

	override fun invoke(feature: EmergencyFeature) {
		feature.emergencyController.dispatchUpdate(type, gateway.primarySession.userProperties.value)
	}
}
